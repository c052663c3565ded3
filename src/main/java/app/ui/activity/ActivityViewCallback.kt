package app.ui.activity

/**
 * View 方法回调接口类
 */
interface ActivityViewCallback {
}
