package fight.battle.editor.injury.effects;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Shows the picture saved at the "path" extra and shares it. The file is handed out through the
 * manifest's FileProvider, because a file:// Uri in an intent throws FileUriExposedException on
 * API 24 and up.
 */
public class ActShare extends AppCompatActivity implements View.OnClickListener {

	public String path;

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.act_share);
		path = getIntent().getStringExtra("path");
		ImageView shareImage = findViewById(R.id.imgShare);
		if (path != null) {
			// decodeFile gives null for an unreadable file, and the image then shows nothing.
			shareImage.setImageBitmap(BitmapFactory.decodeFile(path));
		}
		findViewById(R.id.btnShare).setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		// Without a path there is nothing to share.
		if (path == null) {
			return;
		}
		// The authority must match the manifest's provider, and the file must lie in its
		// configured paths, or this throws.
		Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", new File(path));
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("image/png");
		intent.putExtra(Intent.EXTRA_STREAM, uri);
		// Lets the receiving app read the Uri.
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		startActivity(Intent.createChooser(intent, getResources().getString(R.string.share)));
	}
}
