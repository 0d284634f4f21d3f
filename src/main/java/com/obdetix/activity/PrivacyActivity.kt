/*
 * Shows either the privacy policy or the user agreement, chosen by the TYPE extra that start puts
 * into the intent; the title and the text switch together.
 */
package com.obdetix.activity

import android.content.Context
import android.content.Intent
import android.widget.TextView
import com.obdetix.R
import com.obdetix.ViewIds
import com.obdetix.config.BaseActivity
import com.qmuiteam.qmui.widget.QMUITopBarLayout

/**
 * 隐私政策（TYPE 0）和用户协议（TYPE 1）
 */
class PrivacyActivity : BaseActivity() {

    override fun getLayoutId() = R.layout.activity_privacy

    override fun initView() {
        // Only TYPE 1 means the agreement; a missing extra or any other value shows the policy.
        val agreement = intent.getIntExtra("TYPE", 0) == 1
        val topBar = findViewById<QMUITopBarLayout>(ViewIds.topbar)
        topBar.setTitle(if (agreement) "用户协议" else "隐私政策")
        topBar.addLeftBackImageButton().setOnClickListener { finish() }
        findViewById<TextView>(ViewIds.tv_context).setText(if (agreement) R.string.user_agreement else R.string.privacy_policy)
    }

    companion object {
        /**
         * The type goes into the intent unchanged, so callers pass 0 or 1.
         */
        fun start(context: Context, type: Int) {
            context.startActivity(Intent(context, PrivacyActivity::class.java).putExtra("TYPE", type))
        }
    }
}
