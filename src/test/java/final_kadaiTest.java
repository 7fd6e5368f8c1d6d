/*
 * Drives the real application end to end by starting the JavaFX toolkit once, building the app on
 * a new Stage in each test, firing controls found by type and label text, and checking lists,
 * backgrounds, pop-up windows and canvas pixels. Each test body runs through fx, so all
 * scene-graph work happens on the FX thread. The helpers share the stage field, so start must run
 * before screen, press, register, compartment or use. After each test, every open window is
 * hidden.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

import javafx.application.Platform;
import javafx.event.Event;
import javafx.event.EventType;
import javafx.scene.Node;
import javafx.scene.Parent;
import javafx.scene.canvas.Canvas;
import javafx.scene.control.*;
import javafx.scene.image.Image;
import javafx.scene.image.PixelReader;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.BorderPane;
import javafx.stage.Stage;
import javafx.stage.Window;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

//実際のプログラムを起動し、画面のボタンを押して各機能を確かめる
class final_kadaiTest {
    /**
     * Shape for test lambdas that may throw checked exceptions; fx passes those on to JUnit.
     */
    interface Body { void run() throws Exception; }

    /**
     * Stage handed to the app by start; screen reads its current root, so it follows navigation
     * between screens.
     */
    Stage stage;

    @BeforeAll
    static void toolkit() {
        // Hiding the last window between tests would otherwise end the FX runtime, and later
        // runLater calls would never run.
        Platform.setImplicitExit(false);
        Platform.startup(() -> {});
    }

    //JavaFXスレッドで実行し、失敗はそのまま投げ直す
    void fx(Body body) throws Throwable {
        FutureTask<Void> task = new FutureTask<>(() -> { body.run(); return null; });
        Platform.runLater(task);
        try {
            // Blocks the JUnit thread until the body has finished on the FX thread.
            task.get();
        } catch (ExecutionException e) {
            // Rethrows the cause so a failed assertion reaches JUnit as itself instead of wrapped
            // in an ExecutionException.
            throw e.getCause();
        }
    }

    /**
     * Must run inside fx, because a Stage may only be constructed on the FX application thread.
     */
    void start() throws Exception {
        stage = new Stage();
        new final_kadai().start(stage);
    }

    @AfterEach
    void close() throws Throwable {
        // Copies the list first, since hiding a window removes it from Window.getWindows() while
        // the loop would still be iterating.
        fx(() -> List.copyOf(Window.getWindows()).forEach(Window::hide));
    }

    /**
     * Searches depth first, so a nested match is found before a later sibling, and returns null
     * when nothing matches. A null text matches any instance, while a non-null text casts to
     * Labeled, so it only suits labeled controls.
     */
    static <T extends Node> T find(Parent root, Class<T> type, String text) {
        for (Node n : root.getChildrenUnmodifiable()) {
            if (type.isInstance(n) && (text == null || text.equals(((Labeled) n).getText()))) return type.cast(n);
            if (n instanceof Parent) {
                T t = find((Parent) n, type, text);
                if (t != null) return t;
            }
        }
        return null;
    }

    Parent screen() { return stage.getScene().getRoot(); }

    /**
     * Throws NullPointerException when no button on the current screen has that text.
     */
    void press(String text) { find(screen(), Button.class, text).fire(); }

    Stage window(String title) {
        for (Window w : Window.getWindows()) {
            // Only showing windows are listed, so a null result lets tests check that a window has
            // closed.
            if (w instanceof Stage && title.equals(((Stage) w).getTitle())) return (Stage) w;
        }
        return null;
    }

    void register(String food) {
        find(screen(), TextField.class, null).setText(food);
        press("登録");
    }

    void compartment(String name) {
        // Fires every item in the first menu of the first MenuBar whose text equals the name.
        for (MenuItem m : find(screen(), MenuBar.class, null).getMenus().get(0).getItems()) {
            if (m.getText().equals(name)) m.fire();
        }
    }

    @SuppressWarnings("unchecked")
    ListView<String> list(Parent root) { return find(root, ListView.class, null); }

    String background() {
        // The image URL encodes spaces as %20, and decoding them lets callers compare file names
        // such as "refrigerator in2.jpg".
        return ((BorderPane) screen()).getBackground().getImages().get(0).getImage().getUrl().replace("%20", " ");
    }

    //冷蔵庫に入れた食材を選択画面から【使用する食材】へ追加する
    void use(String food) {
        press("冷蔵庫");
        register(food);
        press("戻る");
        press("レシピ");
        press("追加");
        Parent select = window("選択画面").getScene().getRoot();
        list(select).getSelectionModel().select(food);
        // This is the 追加 button inside the selection window, not the one on the recipe screen.
        find(select, Button.class, "追加").fire();
    }

    @Test
    void titleScreen() throws Throwable {
        fx(() -> {
            start();
            assertEquals("Cooking Time", stage.getTitle());
            for (String b : new String[] {"冷蔵庫", "レシピ", "メモ"}) assertNotNull(find(screen(), Button.class, b), b);
            Parent title = screen();
            press("冷蔵庫");
            // assertNotSame proves the root was swapped, and assertSame then proves the original
            // title root came back rather than a rebuilt one.
            assertNotSame(title, screen());
            press("戻る");
            assertSame(title, screen());
        });
    }

    @Test
    void fridgeCompartments() throws Throwable {
        fx(() -> {
            start();
            press("冷蔵庫");
            ListView<String> foods = list(screen());
            register("牛乳（12/15）");
            // An empty name is ignored, so three register calls leave two items.
            register("");
            register("卵（12/20）");
            assertEquals(List.of("牛乳（12/15）", "卵（12/20）"), foods.getItems());

            compartment("冷凍室");
            assertEquals("冷凍室の中身", find(screen(), Label.class, "冷凍室の中身").getText());
            // The same ListView instance stays on screen and only its items change per
            // compartment.
            assertTrue(foods.getItems().isEmpty());
            register("アイス（1/31）");
            assertEquals(List.of("アイス（1/31）"), foods.getItems());

            compartment("冷蔵室");
            assertEquals(List.of("牛乳（12/15）", "卵（12/20）"), foods.getItems());
            foods.getSelectionModel().select("牛乳（12/15）");
            press("削除");
            assertEquals(List.of("卵（12/20）"), foods.getItems());
        });
    }

    @Test
    void fridgeBackground() throws Throwable {
        fx(() -> {
            start();
            press("冷蔵庫");
            for (int i = 1; i <= 10; i++) {
                register("食品" + i);
                // Thresholds are 1–4 items for in.jpg, 5–9 for in2.jpg and 10 for in3.jpg.
                String expected = i >= 10 ? "refrigerator in3.jpg" : i >= 5 ? "refrigerator in2.jpg" : "refrigerator in.jpg";
                assertTrue(background().endsWith("/" + expected), i + ": " + background());
            }
            list(screen()).getSelectionModel().select("食品1");
            press("削除");
            // Deleting one of ten items leaves nine, which falls back to in2.jpg.
            assertTrue(background().endsWith("/refrigerator in2.jpg"), background());
        });
    }

    @Test
    void ingredients() throws Throwable {
        fx(() -> {
            start();
            use("卵（12/20）");
            // Adding an item closes the selection window.
            assertNull(window("選択画面"));
            ListView<String> table = list(screen());
            assertEquals(List.of("卵（12/20）"), table.getItems());

            press("追加");
            Stage select = window("選択画面");
            assertEquals(List.of("卵（12/20）"), list(select.getScene().getRoot()).getItems());
            list(select.getScene().getRoot()).getSelectionModel().select(0);
            find(select.getScene().getRoot(), Button.class, "戻る").fire();
            // 戻る closes the window without adding the selected item.
            assertFalse(select.isShowing());
            assertEquals(List.of("卵（12/20）"), table.getItems());

            table.getSelectionModel().select(0);
            press("削除");
            assertTrue(table.getItems().isEmpty());
        });
    }

    @Test
    void search() throws Throwable {
        fx(() -> {
            start();
            use("卵（12/20）");
            Parent recipe = screen();
            find(recipe, RadioButton.class, "洋食料理").fire();
            press("検索");
            assertEquals(List.of("オムライス", "ハンバーグ"), list(screen()).getItems());
            press("戻る");
            assertSame(recipe, screen());

            // The results screen must show the no-match label for this choice.
            find(recipe, RadioButton.class, "1時間以上").fire();
            press("検索");
            assertNotNull(find(screen(), Label.class, "該当する料理がありません!!"));
            press("戻る");
            assertSame(recipe, screen());
        });
    }

    void mouse(Canvas canvas, EventType<MouseEvent> type, MouseButton button, double x, double y) {
        // Uses the same coordinates for scene and screen, a click count of 1, and the button-down
        // flag that matches the given button.
        Event.fireEvent(canvas, new MouseEvent(type, x, y, x, y, button, 1,
                false, false, false, false, button == MouseButton.PRIMARY, false, button == MouseButton.SECONDARY,
                false, false, true, null));
    }

    static double darkest(Canvas canvas) {
        // Snapshots the canvas and scans every pixel for the lowest brightness: 1.0 means blank
        // white, and any stroke pulls it lower.
        PixelReader px = canvas.snapshot(null, null).getPixelReader();
        double min = 1;
        for (int x = 0; x < canvas.getWidth(); x++) {
            for (int y = 0; y < canvas.getHeight(); y++) min = Math.min(min, px.getColor(x, y).getBrightness());
        }
        return min;
    }

    @Test
    void memo() throws Throwable {
        fx(() -> {
            start();
            press("メモ");
            Canvas canvas = find(window("メモ").getScene().getRoot(), Canvas.class, null);
            // A new canvas is white to within 0.01.
            assertEquals(1.0, darkest(canvas), 0.01);
            mouse(canvas, MouseEvent.MOUSE_PRESSED, MouseButton.PRIMARY, 50, 50);
            mouse(canvas, MouseEvent.MOUSE_DRAGGED, MouseButton.PRIMARY, 150, 120);
            mouse(canvas, MouseEvent.MOUSE_DRAGGED, MouseButton.PRIMARY, 250, 60);
            assertTrue(darkest(canvas) < 0.5);

            find(window("メモ").getScene().getRoot(), Button.class, "閉じる").fire();
            assertNull(window("メモ"));
            press("メモ");
            canvas = find(window("メモ").getScene().getRoot(), Canvas.class, null);
            // The drawing survives closing and reopening the memo window.
            assertTrue(darkest(canvas) < 0.5);

            // A right click clears the canvas back to white.
            mouse(canvas, MouseEvent.MOUSE_CLICKED, MouseButton.SECONDARY, 10, 10);
            assertEquals(1.0, darkest(canvas), 0.01);
        });
    }
}
