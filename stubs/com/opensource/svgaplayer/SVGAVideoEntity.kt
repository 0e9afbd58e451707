// Stand-in for SVGAPlayer's SVGAVideoEntity: a parsed animation; it holds no frames, nothing is rendered.
package com.opensource.svgaplayer

class SVGAVideoEntity internal constructor()
