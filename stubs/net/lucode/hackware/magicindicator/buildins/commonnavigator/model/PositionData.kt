// Stand-in for MagicIndicator's PositionData: where one title sits inside the navigator.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.model

class PositionData(val mLeft: Int, val mTop: Int, val mRight: Int, val mBottom: Int) {
    fun width() = mRight - mLeft
    fun horizontalCenter() = mLeft + width() / 2
}
