/*
 * Shows a full-screen prompt whose button sends the user to this app's store listing. View binding
 * inflates the layout, and a bundled font is applied to the heading text. A tap first tries a
 * market: link and falls back to a web store URL when no app can handle it.
 */
package com.jalvaro.activity

import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.jalvaro.databinding.ActivityForceUpdateBinding

class ForceUpdateActivity : AppCompatActivity() {

    private lateinit var binding: ActivityForceUpdateBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityForceUpdateBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The font is loaded from assets on every creation, and a missing asset file throws here.
        val face = Typeface.createFromAsset(assets, "fonts/SourceSansPro_SemiBold.ttf")
        binding.timeToUpdateText.typeface = face
        binding.updateButton.setOnClickListener {
            val uri = Uri.parse("market://details?id=com.jalvaro")
            val goToMarket = Intent(Intent.ACTION_VIEW, uri)
            goToMarket.addFlags(
                Intent.FLAG_ACTIVITY_NO_HISTORY or
                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT or
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK
            )
            // With no store app installed, the market: URI has no handler and startActivity throws
            // ActivityNotFoundException. The fallback then builds its web link from the runtime
            // packageName, not from the fixed id above.
            try {
                startActivity(goToMarket)
            } catch (e: ActivityNotFoundException) {
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("http://play.google.com/store/apps/details?id=$packageName")
                    )
                )
            }
        }
    }
}
