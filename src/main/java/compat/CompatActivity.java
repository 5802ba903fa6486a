/*
 * Adds nothing, so its subclasses behave exactly as AppCompatActivity.
 */
package compat;

import androidx.appcompat.app.AppCompatActivity;

public class CompatActivity extends AppCompatActivity {
}
