/*
 * Keeps one lazily created theme holder that decides which color model the UI reads. It stores a
 * preset type, starting at default0, plus an optional explicit model, and reads prefer the
 * explicit model over one derived from the type.
 */
package com.im.sdk.view.theme

class IMThemeUtils {
  companion object {
    private const val TAG = "IMThemeUtils"

    private var sInstance: IMThemeUtils? = null

    @get:JvmName("instance1")
    val instance1: IMThemeUtils
      get() {
        // The outer check skips locking once the instance exists, and the inner check stops two
        // threads that both passed it from each creating an instance.
        if (sInstance == null) {
          synchronized(this) {
            if (sInstance == null) {
              sInstance = IMThemeUtils()
            }
          }
        }
        return sInstance!!
      }

    @get:JvmName("instance")
    val instance: IMThemeUtils
      get() = instance1

    fun getInstance(): IMThemeUtils = instance1

    fun getInstance1(): IMThemeUtils = instance1
  }
  private var _iMThemeColorModel: IMThemeColorModel? = null
  private var _imThemeColorType: IMThemeColorType = IMThemeColorType.default0

  fun setImThemeColorType(imThemeColorType: IMThemeColorType) {
    _imThemeColorType = imThemeColorType
    _iMThemeColorModel = imThemeColorType.getIMThemeColorModel()
  }

  /**
   * Replaces only the model, so the stored type stays as it was until setImThemeColorType is
   * called again.
   */
  fun setCustomThemeColorModel(iMThemeColorModel: IMThemeColorModel) {
    _iMThemeColorModel = iMThemeColorModel
  }

  fun getColorModel(): IMThemeColorModel = colorModel

  internal var colorModel: IMThemeColorModel
    get() {
      return _iMThemeColorModel
        ?: _imThemeColorType.getIMThemeColorModel()
    }
    set(value) {
      _iMThemeColorModel = value
    }
}
