/*
 * Decodes GIF streams for android.graphics.Movie with javax.imageio, keeping every frame as a
 * bitmap together with the cumulative time at which it ends. decodeStream creates the Movie
 * through its long constructor and fills the attached shadow's lists; width, height and duration
 * then read those lists, so they expect at least one frame. setTime only stores a time, and draw
 * paints the frame that time falls in.
 */
package melletix.neonlightwatch.neonsignwatchfaces.watch;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Movie;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.metadata.IIOMetadataNode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** The device's GIF decoder for android.graphics.Movie, which Robolectric lacks: frames and delays from javax.imageio. */
@Implements(Movie.class)
public class GifMovieShadow {
    /**
     * frames and ends are parallel lists: ends holds the cumulative end time in milliseconds of
     * the frame at the same index.
     */
    private final List<Bitmap> frames = new ArrayList<>();
    private final List<Integer> ends = new ArrayList<>();
    /**
     * Starts at 0 and is never wrapped, so callers must keep it inside duration() to get anything
     * but the last frame.
     */
    private int time;

    @Implementation
    protected static Movie decodeStream(InputStream is) throws IOException {
        if (is == null) {
            return null;
        }
        // Takes the first GIF reader; next() throws NoSuchElementException if ImageIO has none.
        ImageReader reader = ImageIO.getImageReadersByFormatName("gif").next();
        reader.setInput(ImageIO.createImageInputStream(is));
        // Built through the private long constructor so Robolectric attaches a shadow, which is
        // then filled below.
        Movie movie = ReflectionHelpers.callConstructor(Movie.class, ClassParameter.from(long.class, 1L));
        GifMovieShadow shadow = Shadow.extract(movie);
        int end = 0;
        // getNumImages(true) scans the whole stream to count the frames.
        for (int i = 0; i < reader.getNumImages(true); i++) {
            BufferedImage image = reader.read(i);
            IIOMetadataNode root = (IIOMetadataNode) reader.getImageMetadata(i).getAsTree("javax_imageio_gif_image_1.0");
            IIOMetadataNode gce = (IIOMetadataNode) root.getElementsByTagName("GraphicControlExtension").item(0);
            // GIF delays are in hundredths of a second, so multiplying by 10 gives milliseconds,
            // and a frame without a GraphicControlExtension counts as 100 ms; delays 5 and 10 give
            // ends 50 and 150.
            end += gce == null ? 100 : Integer.parseInt(gce.getAttribute("delayTime")) * 10;
            // getRGB returns ARGB ints row by row with a scan size equal to the width, the layout
            // createBitmap expects.
            int[] pixels = image.getRGB(0, 0, image.getWidth(), image.getHeight(), null, 0, image.getWidth());
            shadow.frames.add(Bitmap.createBitmap(pixels, image.getWidth(), image.getHeight(), Bitmap.Config.ARGB_8888));
            shadow.ends.add(end);
        }
        return movie;
    }

    @Implementation
    protected int width() {
        return frames.get(0).getWidth();
    }

    @Implementation
    protected int height() {
        return frames.get(0).getHeight();
    }

    @Implementation
    protected int duration() {
        // The last cumulative end is the whole length, 150 in the example above.
        return ends.get(ends.size() - 1);
    }

    @Implementation
    protected boolean setTime(int relativeMilliseconds) {
        time = relativeMilliseconds;
        return true;
    }

    @Implementation
    protected void draw(Canvas canvas, float x, float y) {
        // Picks the first frame whose end is after time, stopping at the last frame: with ends 50
        // and 150, time 0 gives frame 0, 50 gives frame 1 and 400 also gives frame 1.
        int i = 0;
        while (i < ends.size() - 1 && time >= ends.get(i)) {
            i++;
        }
        canvas.drawBitmap(frames.get(i), x, y, null);
    }
}
