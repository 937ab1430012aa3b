/*
 * Reads the comment field when send is tapped and, if any text remains after trimming, hands it to
 * a chooser as a plain-text ACTION_SEND; otherwise it marks the field with an error and starts
 * nothing.
 */
package in.calrivio.tuneradio;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;

/**
 * Lets the user write a comment about the app and hand it on through a chooser.
 */
public class CommentsActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comments);
        // Declared final so the anonymous click listener below can read the field.
        final EditText comment = (EditText) findViewById(R.id.et_comment);
        findViewById(R.id.btn_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Trimming comes first, so a comment of only spaces counts as empty: "   " becomes
                // "" and is refused.
                String text = comment.getText().toString().trim();
                if (text.isEmpty()) {
                    comment.setError(getString(R.string.comment_empty));
                    return;
                }
                Intent intent = new Intent(android.content.Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(android.content.Intent.EXTRA_TEXT, text);
                // The chooser wraps the send intent, so a reader of the started activity finds the
                // text inside its EXTRA_INTENT, not on the chooser itself.
                startActivity(Intent.createChooser(intent, "Send Using"));
            }
        });
    }
}
