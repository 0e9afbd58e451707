package t6

/** Told when the image browser shows; held by the browser screen while it is open. */
interface UiUtils
