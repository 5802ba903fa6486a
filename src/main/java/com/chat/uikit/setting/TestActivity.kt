package com.chat.uikit.setting

import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import java.util.Random

/** A debug screen. */
class TestActivity : AppCompatActivity() {
    companion object {
        /** Draws one of the numbered debug tests and shows which one ran. */
        @JvmStatic
        fun runRandomTest(activity: TestActivity, random: Random) {
            Toast.makeText(activity, "test " + random.nextInt(100), Toast.LENGTH_SHORT).show()
        }
    }
}
