package com.im.sdk.view.theme

internal class IMThemeUtils {
  companion object {
    private const val TAG = "IMThemeUtils"

    private var instance: IMThemeUtils? = null

    /**
     * Lazy shared instance; the inner null check stops two threads that both passed the outer
     * check from each creating one.
     */
    val instance1: IMThemeUtils
      get() {
        if (instance == null) {
          synchronized(this) {
            if (instance == null) {
              instance = IMThemeUtils()
            }
          }
        }
        return instance!!
      }
  }
  private var _iMThemeColorModel: IMThemeColorModel? = null
  private var _imThemeColorType: IMThemeColorType = IMThemeColorType.default

  fun setImThemeColorType(imThemeColorType: IMThemeColorType) {
    _imThemeColorType = imThemeColorType
    // Rebuilding here discards any custom model set earlier.
    _iMThemeColorModel = IMThemeColorModel(getIMTheme(imThemeColorType))
  }

  fun setCustomThemeColorModel(iMThemeColorModel: IMThemeColorModel) {
    // Leaves the stored type unchanged, so this model holds until the next setImThemeColorType.
    _iMThemeColorModel = iMThemeColorModel
  }

  internal var colorModel: IMThemeColorModel
    get() {
      // With no model set, falls back to one derived from the current type, without storing it in
      // the field.
      return _iMThemeColorModel
        ?: getIMThemeColorModel(
          _imThemeColorType,
        )
    }
    set(value) {
      _iMThemeColorModel = value
    }
}
