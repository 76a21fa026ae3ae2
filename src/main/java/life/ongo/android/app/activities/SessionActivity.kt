package life.ongo.android.app.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.fragment.NavHostFragment
import com.running.android.R
import life.ongo.android.app.models.api.session.OGSession

/**
 * Plays a session and then shows its summary. The intent extras are the start arguments of the
 * session graph.
 */
class SessionActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_session)
        // The player is full screen; the summary shows the action bar again.
        supportActionBar?.hide()
        val navHost = supportFragmentManager.findFragmentById(R.id.session_nav_host) as NavHostFragment
        navHost.navController.setGraph(R.navigation.nav_graph_session, intent.extras)
    }

    companion object {
        fun newIntent(context: Context?, sessionId: String?): Intent =
            Intent(context, SessionActivity::class.java).putExtra("sessionId", sessionId)

        fun getIntent(context: Context?, sessionId: String, isExpert: Boolean): Intent =
            newIntent(context, sessionId).putExtra("isExpert", isExpert)

        fun getIntent(context: Context?, session: OGSession?, isExpert: Boolean, isSingle: Boolean): Intent =
            newIntent(context, session?.objectId).putExtra("isExpert", isExpert).putExtra("isSingle", isSingle)
    }
}
