package ui;

import androidx.appcompat.app.AppCompatActivity;

/** A screen that hosts the app's popups and pages, such as an image's QR-code lookup. */
public class HostActivity extends AppCompatActivity {
}
