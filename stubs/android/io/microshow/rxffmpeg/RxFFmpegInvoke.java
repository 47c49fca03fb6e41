// Stand-in for RxFFmpeg (io.microshow:rxffmpeg), not served on Maven Central; the library runs the
// ffmpeg command line natively. Here the two kinds of command the app gives are carried out without
// ffmpeg, handing on the file it got: a command whose output (the last argument) is an image (.png,
// .jpg, .jpeg) saves the input video's frame at -ss seconds (MediaMetadataRetriever; where the host can't
// decode the video, a plain dark frame of the video's size, 640x360 when unknown); any other
// command copies the -i input to the output unchanged (a trim keeps the whole clip). runCommand runs
// on the calling thread and calls the listener there; runCommandAsync runs on a background thread
// and calls the listener on the main thread.
package io.microshow.rxffmpeg;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;

public class RxFFmpegInvoke {
    public interface IFFmpegListener {
        void onFinish();

        void onProgress(int progress, long progressTime);

        void onCancel();

        void onError(String message);
    }

    private static final RxFFmpegInvoke INSTANCE = new RxFFmpegInvoke();

    private RxFFmpegInvoke() {
    }

    public static RxFFmpegInvoke getInstance() {
        return INSTANCE;
    }

    /** Runs the command here; returns 0 on success, 1 on failure. */
    public int runCommand(String[] command, IFFmpegListener listener) {
        String error = execute(command);
        if (listener != null) {
            if (error == null) {
                // Progress is reported once, as 100 with time 0, after the work is done, whereas
                // ffmpeg reports it as it runs.
                listener.onProgress(100, 0);
                listener.onFinish();
            } else {
                listener.onError(error);
            }
        }
        return error == null ? 0 : 1;
    }

    public void runCommandAsync(final String[] command, final IFFmpegListener listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            final String error = execute(command);
            if (listener == null) return;
            main.post(() -> {
                if (error == null) {
                    listener.onProgress(100, 0);
                    listener.onFinish();
                } else {
                    listener.onError(error);
                }
            });
        }, "RxFFmpegInvoke").start();
    }

    /** Returns null on success, else the error message. */
    private static String execute(String[] command) {
        if (command == null || command.length < 2) return "empty command";
        String input = null;
        double seekSeconds = 0;
        for (int i = 0; i < command.length - 1; i++) {
            // Only the last -i is kept; ffmpeg reads every input it is given.
            if ("-i".equals(command[i])) input = command[i + 1];
            // -ss is read only as plain seconds; ffmpeg also takes HH:MM:SS[.ms], which fails to
            // parse here and seeks to 0.
            if ("-ss".equals(command[i])) {
                try {
                    seekSeconds = Double.parseDouble(command[i + 1]);
                } catch (NumberFormatException ignored) {
                    seekSeconds = 0;
                }
            }
        }
        String output = command[command.length - 1];
        if (input == null) return "no input (-i)";
        String lower = output.toLowerCase(Locale.ROOT);
        try {
            if (lower.endsWith(".png") || lower.endsWith(".jpg") || lower.endsWith(".jpeg")) {
                saveFrame(input, (long) (seekSeconds * 1_000_000L), output, lower.endsWith(".png"));
            } else {
                copy(new File(input), new File(output));
            }
            return null;
        } catch (IOException | RuntimeException e) {
            return e.getMessage() != null ? e.getMessage() : e.toString();
        }
    }

    private static void saveFrame(String video, long timeUs, String output, boolean png) throws IOException {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(video);
            // OPTION_CLOSEST_SYNC takes the key frame nearest the time, while ffmpeg decodes to
            // the exact -ss position, so the image can come from a slightly different moment.
            Bitmap frame = retriever.getFrameAtTime(timeUs, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
            if (frame == null) frame = plainFrame(retriever);
            try (OutputStream out = new FileOutputStream(output)) {
                frame.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out);
            }
        } finally {
            retriever.release();
        }
    }

    private static Bitmap plainFrame(MediaMetadataRetriever retriever) {
        int w = 640, h = 360;
        try {
            String sw = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            String sh = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            if (sw != null && sh != null && Integer.parseInt(sw) > 0 && Integer.parseInt(sh) > 0) {
                w = Integer.parseInt(sw);
                h = Integer.parseInt(sh);
            }
        } catch (RuntimeException ignored) {
        }
        Bitmap frame = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        frame.eraseColor(0xFF202020);
        return frame;
    }

    private static void copy(File src, File dest) throws IOException {
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dest)) {
            byte[] buf = new byte[64 * 1024];
            int n;
            while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        }
    }
}
