/*
 * Requests or releases Android audio focus based on three public flags that callers set before
 * calling updateAudioFocus, and tracks whether focus is held. Every change to hasFocus, whether
 * from updateAudioFocus or from the system's focus-change callback, is followed by callback.y().
 */
package unnamed;

import android.content.Context;
import android.media.AudioManager;

import com.google.android.gms.internal.ads.zzcgt;

public final class AudioFocusController implements AudioManager.OnAudioFocusChangeListener {
    public final AudioManager audioManager;
    public final zzcgt callback;
    public boolean hasFocus;
    public boolean paused;
    public boolean wantsPlayback;
    public float volume = 1.0F;

    public AudioFocusController(Context context, zzcgt callback) {
        this.audioManager = (AudioManager) context.getSystemService("audio");
        this.callback = callback;
    }

    public final void updateAudioFocus() {
        AudioManager audioManager;

        // Playback counts as off when it is not wanted, when it is paused, or when volume is not
        // above zero; the negated comparison also treats a NaN volume as off.
        if (!this.wantsPlayback || this.paused || !(this.volume > 0.0F)) {
            if (!this.hasFocus)
                return;

            audioManager = this.audioManager;

            // Focus counts as still held unless abandoning it succeeds.
            if (audioManager != null)
                this.hasFocus = audioManager.abandonAudioFocus(this) == 0;

            this.callback.y();

            return;
        }

        if (this.hasFocus)
            return;

        boolean granted = false;

        audioManager = this.audioManager;

        if (audioManager != null)
            granted = audioManager.requestAudioFocus(this, 3, 2) == 1;

        this.hasFocus = granted;
        this.callback.y();
    }

    @Override
    public final void onAudioFocusChange(int focusChange) {
        // Gain codes are positive and loss codes negative, so any loss, including a transient one,
        // clears hasFocus.
        this.hasFocus = focusChange > 0;
        this.callback.y();
    }
}
