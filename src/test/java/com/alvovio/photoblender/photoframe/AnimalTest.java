package com.alvovio.photoblender.photoframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.drawable.BitmapDrawable;
import android.widget.GridView;
import android.widget.ImageView;

import com.alvovio.photoblender.photoframe.helper.Links;
import com.sun.net.httpserver.HttpServer;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import pictureserver.PictureServer;

@RunWith(RobolectricTestRunner.class)
public class AnimalTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private HttpServer server;

    @Before
    public void makePictures() throws Exception {
        // Picture i is i pixels wide, so a cell shows which picture it holds.
        for (int i = 1; i <= 15; i++)
            ImageIO.write(new BufferedImage(i, 4, BufferedImage.TYPE_INT_RGB), "png",
                    new File(folder.getRoot(), String.format("animal%02d.png", i)));
    }

    @After
    public void stopServer() {
        if (server != null)
            server.stop(0);
    }

    @Test
    public void showsTheFirstTenThenPagesTheRestOnReachingTheEnd() throws Exception {
        server = PictureServer.start(folder.getRoot().toPath(), port());
        // A finger drags the grid: the screen is in touch mode, so no selection holds it in place.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        Animal animal = Robolectric.buildActivity(Animal.class).setup().get();
        GridView grid = animal.findViewById(R.id.grid_view);
        ProgressDialog loading = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertEquals("Loading...please Wait...", shadowOf(loading).getMessage().toString());

        waitFor(() -> grid.getAdapter() != null && picturesShown(grid));
        assertTrue(shadowOf(loading).hasBeenDismissed());
        assertEquals(10, grid.getAdapter().getCount());

        scrollToEnd(grid);
        waitFor(() -> grid.getAdapter().getCount() == 15 && picturesShown(grid));

        scrollToEnd(grid);
        Dialog lastLoading = ShadowDialog.getLatestDialog();
        waitFor(() -> shadowOf(lastLoading).hasBeenDismissed());
        // A new layout at the end, as when a picture arrives, passes the end check once more.
        grid.requestLayout();
        waitFor(() -> Animal.count == 3);
        assertEquals(lastLoading, ShadowDialog.getLatestDialog());
        assertEquals(15, grid.getAdapter().getCount());
    }

    @Test
    public void aPageIsAskedForOnceAtATimeAndAgainAfterItFails() throws Exception {
        server = PictureServer.start(folder.getRoot().toPath(), port());
        List<String> asked = new CopyOnWriteArrayList<>();
        CountDownLatch reply = new CountDownLatch(1);
        server.removeContext("/animal/next10");
        server.createContext("/animal/next10", exchange -> {
            asked.add(exchange.getRequestURI().getQuery());
            try {
                reply.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        GridView grid = Robolectric.buildActivity(Animal.class).setup().get().findViewById(R.id.grid_view);
        waitFor(() -> grid.getAdapter() != null && picturesShown(grid));
        scrollToEnd(grid);
        Dialog loadingMore = ShadowDialog.getLatestDialog();
        // Layouts at the end while the page is on its way ask for nothing more.
        grid.requestLayout();
        ShadowLooper.idleMainLooper();
        assertEquals(1, Animal.count);
        assertEquals(loadingMore, ShadowDialog.getLatestDialog());

        reply.countDown();
        waitFor(() -> shadowOf(loadingMore).hasBeenDismissed());
        grid.requestLayout();
        waitFor(() -> asked.size() == 2);
        assertEquals(List.of("offset=10", "offset=10"), asked);
    }

    @Test
    public void serverDownClosesTheLoadingDialog() {
        Robolectric.buildActivity(Animal.class).setup();
        Dialog loading = ShadowDialog.getLatestDialog();
        waitFor(() -> shadowOf(loading).hasBeenDismissed());
    }

    @Test
    public void objectWithoutTagLeavesTheGridWithoutAdapter() throws Exception {
        server = HttpServer.create(new InetSocketAddress("localhost", port()), 0);
        server.createContext("/", exchange -> {
            byte[] body = ("[{\"url\":\"" + Links.SERVER + "/pictures/animal01.png\"}]").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        Animal animal = Robolectric.buildActivity(Animal.class).setup().get();
        Dialog loading = ShadowDialog.getLatestDialog();
        waitFor(() -> shadowOf(loading).hasBeenDismissed());
        assertNull(((GridView) animal.findViewById(R.id.grid_view)).getAdapter());
    }

    private static int port() throws Exception {
        return new URL(Links.SERVER).getPort();
    }

    /** Every visible cell shows the picture that its tag names. */
    private static boolean picturesShown(GridView grid) {
        for (int i = 0; i < grid.getChildCount(); i++) {
            ImageView cell = (ImageView) grid.getChildAt(i);
            int position = grid.getFirstVisiblePosition() + i;
            assertEquals(String.format("animal%02d", position + 1), cell.getContentDescription());
            if (!(cell.getDrawable() instanceof BitmapDrawable))
                return false;
            assertEquals(position + 1, ((BitmapDrawable) cell.getDrawable()).getBitmap().getWidth());
        }
        return grid.getChildCount() > 0;
    }

    /**
     * Drags the grid up a little at a time, as a finger would, letting the pictures of each step
     * arrive, until its last cell is fully in view.
     */
    private static void scrollToEnd(GridView grid) {
        boolean end;
        do {
            grid.scrollListBy(20);
            end = grid.getLastVisiblePosition() == grid.getAdapter().getCount() - 1
                    && grid.getChildAt(grid.getChildCount() - 1).getBottom() <= grid.getHeight();
            waitFor(() -> picturesShown(grid));
        } while (!end);
    }

    private static void waitFor(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
