package base.ui.compat

import androidx.fragment.app.FragmentActivity

/**
 * BaseActivity 的基类；BaseActivity 有自己的 getDelegate()，所以不能是 AppCompatActivity
 */
abstract class CompatActivity : FragmentActivity()
