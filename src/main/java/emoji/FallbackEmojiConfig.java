package emoji;

import android.content.Context;

import androidx.emoji2.text.EmojiCompat;

/**
 * EmojiCompat configuration used when no emoji font provider is installed. It has no font to
 * load: its loader reports the failure at once, EmojiCompat goes to LOAD_STATE_FAILED and text
 * is shown with the system's own emoji, unchanged.
 */
public final class FallbackEmojiConfig extends EmojiCompat.Config {

    public FallbackEmojiConfig(Context context) {
        super(new NoFontLoader());
    }

    /** Loader without a font: every load fails. */
    static final class NoFontLoader implements EmojiCompat.MetadataRepoLoader {
        @Override
        public void load(EmojiCompat.MetadataRepoLoaderCallback loaderCallback) {
            loaderCallback.onFailed(new IllegalStateException("No emoji font provider found"));
        }
    }
}
