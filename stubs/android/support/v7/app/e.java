// Stand-in for the support library's AppCompatActivity (obfuscated name): a plain Activity.
package android.support.v7.app;

public class e extends android.app.Activity {
}
