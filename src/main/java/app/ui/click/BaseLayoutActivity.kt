package app.ui.click

import app.ui.activity.BaseActivity

/**
 * 灯光页的基类：布局由 getLayoutId() 给出，其余同 BaseActivity
 */
abstract class BaseLayoutActivity : BaseActivity()
