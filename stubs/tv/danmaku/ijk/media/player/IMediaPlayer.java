/*
 * Stand-in for ijkplayer's IMediaPlayer, which is not served: only the info listener the
 * presenters implement. PlayerView plays through android.media.MediaPlayer and reports to it.
 */
package tv.danmaku.ijk.media.player;

public interface IMediaPlayer {

    interface OnInfoListener {
        boolean onInfo(IMediaPlayer iMediaPlayer, int what, int extra);
    }
}
