/*
 * Holds one shared color constant, written as a hex color string.
 */
package com.im.sdk.view.theme

object ImThemeConstData {
  const val defaultColor = "#00FFFFFF"
}
