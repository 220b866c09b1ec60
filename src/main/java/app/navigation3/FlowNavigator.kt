package app.navigation3

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.solvevia.banking.base.navigation.Navigator
import com.solvevia.banking.home.screens.HomeActivity
import com.solvevia.banking.screens.BankingAppActivity

internal class FlowNavigator(private val context: Context) : Navigator {

    override fun startLoggedInFlow(activity: Activity) {
        // The deep link that opened the app goes on to the home screen.
        activity.startActivity(Intent(activity, HomeActivity::class.java).setData(activity.intent?.data))
    }

    override fun createLoggedOutIntent(): Intent = Intent(context, BankingAppActivity::class.java)
}
