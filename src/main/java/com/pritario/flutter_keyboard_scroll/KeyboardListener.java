package com.pritario.flutter_keyboard_scroll;

/**
 * 键盘监听
 */
public interface KeyboardListener {
    /**
     * 监听键盘显示状态设置
     *
     * @param isShowing      是否正在显示
     * @param keyboardHeight 键盘高度
     */
    void onKeyboardChange(boolean isShowing, int keyboardHeight);
}
