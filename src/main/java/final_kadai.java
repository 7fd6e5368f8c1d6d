/*
 * A JavaFX desktop app that keeps a per-compartment list of food entries and searches recipe rows
 * loaded from a bundled CSV resource. One main stage switches between a start screen, a fridge
 * screen, a recipe-condition screen, a no-match screen and a results screen, all built once in
 * start. Two owned popup stages are rebuilt on each open: an ingredient picker that shares the
 * fridge list's items, and a drawing memo whose pixels survive between openings as a snapshot
 * image. The shared state is the foods map keyed by the current compartment, the chosen-ingredient
 * table, and the three radio groups that the search reads.
 */
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javafx.application.Application;
import javafx.collections.ObservableList;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.Scene;
import javafx.scene.canvas.Canvas;
import javafx.scene.canvas.GraphicsContext;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.ListView;
import javafx.scene.control.Menu;
import javafx.scene.control.MenuBar;
import javafx.scene.control.RadioButton;
import javafx.scene.control.RadioMenuItem;
import javafx.scene.control.TextField;
import javafx.scene.control.ToggleGroup;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.image.WritableImage;
import javafx.scene.input.MouseButton;
import javafx.scene.layout.Background;
import javafx.scene.layout.BackgroundImage;
import javafx.scene.layout.BackgroundPosition;
import javafx.scene.layout.BackgroundRepeat;
import javafx.scene.layout.BackgroundSize;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.StackPane;
import javafx.scene.layout.VBox;
import javafx.scene.paint.Color;
import javafx.scene.shape.Rectangle;
import javafx.scene.text.Font;
import javafx.stage.Stage;

public class final_kadai extends Application {
     private Stage stage;
     private Stage stage1;
     private Stage stage2;


    private Label lb1;

    private Image ig5;
    private Image ig6;
    private Image ig7;
    private MenuBar mb1;
    private TextField input;
    private ListView<String> list;
    private ListView<String> table;
    private ListView<String> selectlist;
    private ListView<String> result;
    /**
     * Stays null until the memo's close button is pressed; from then on it holds the last saved
     * drawing and seeds each new memo canvas.
     */
    private WritableImage save = null;
    private Canvas cvs;

     private BorderPane bp1;
     private BorderPane bp2;

     private Scene scene1;
     private Scene scene2;
     private Scene scene3;
    private  Scene scene4;
    private  Scene scene5;
    private  Scene scene6;
    private  Scene scene7;

    private ToggleGroup gp1;
    private ToggleGroup gp2;
    private ToggleGroup gp3;

    /**
     * Keys are the compartment ids set on the menu items; a compartment's list is created on its
     * first registration, and duplicates are allowed.
     */
    private Map<String, List<String>> foods = new HashMap<>();
    /**
     * One array per CSV line; the search reads index 0 as the dish name, 1 to 3 as the three radio
     * conditions and 4 as space-separated ingredient words, so every row needs at least five
     * fields.
     */
    private List<String[]> recipes = new ArrayList<>();

     /**
      * Must equal one of the menu item ids, because it is the foods key; the initial value matches
      * the item selected at startup.
      */
     private String cur = "冷蔵室";

    @Override

    public void start(Stage stage) throws Exception {

        this.stage = stage;

        //画面1
        Canvas canvas = new Canvas(500,100);
        GraphicsContext gc = canvas.getGraphicsContext2D();
        gc.setFill(Color.BLACK);
        gc.setFont(new Font(20));
        gc.fillText("食材管理とおすすめ料理の検索",110,20);
        gc.setFont(new Font(52));
        gc.fillText("Cooking Time",80,70);
        gc.setStroke(Color.WHITE);
        // The white dashed line sits at y = 100, the bottom edge of the 100-pixel-high canvas.
        gc.strokeText("-------------------------",0,100);

        //外部画像読み込み
        Image ig1 = new Image("refrigerator.jpg");
        Image ig2 = new Image("recipe.jpg");
        Image ig3 = new Image("kitchen.jpg");

        //ボタンイメージ
        ImageView imgv1 = new ImageView(ig1);
        ImageView imgv2 = new ImageView(ig2);
        imgv1.setFitWidth(180);
        imgv1.setFitHeight(180);
        imgv2.setFitWidth(180);
        imgv2.setFitHeight(180);

        //ボタン作成
        Button bt1 = new Button("冷蔵庫");
        Button bt2 = new Button("レシピ");
        Button btt = new Button("メモ");

        bt1.setFont(new Font(15));
        bt1.setPrefWidth(100);
        bt1.setPrefHeight(25);
        bt2.setFont(new Font(15));
        bt2.setPrefWidth(100);
        bt2.setPrefHeight(25);
        btt.setFont(new Font(15));
        btt.setPrefWidth(100);
        btt.setPrefHeight(25);

        //レイアウト
        VBox vb1 = new VBox();
        vb1.setAlignment(Pos.CENTER);
        ObservableList box1 = vb1.getChildren();
        box1.add(imgv1);
        box1.add(bt1);

        VBox vb2 = new VBox();
        vb2.setAlignment(Pos.CENTER);
        ObservableList box2 = vb2.getChildren();
        box2.add(imgv2);
        box2.add(bt2);


        HBox hb2 = new HBox();
        hb2.setAlignment(Pos.CENTER);
        ObservableList box3 = hb2.getChildren();
        box3.add(vb1);
        box3.add(vb2);

        VBox vb3 = new VBox();
        vb3.setAlignment(Pos.CENTER);
        vb3.setPadding(new Insets(20));
        vb3.setSpacing(30);
        ObservableList box4 = vb3.getChildren();
        box4.add(canvas);
        box4.add(hb2);
        box4.add(btt);

        // With cover set to true, the image is scaled to cover the whole box, and the 800 by 800
        // size does not set the drawn size; the later backgrounds use the same pattern.
        BackgroundImage big = new BackgroundImage(ig3,
                BackgroundRepeat.NO_REPEAT, BackgroundRepeat.NO_REPEAT, BackgroundPosition.CENTER,
                new BackgroundSize(800.0,800.0,false,false,true,true)
        );
        Background bg=new Background(big);
        vb3.setBackground(bg);

        scene1 = new Scene(vb3,500,500);
        // The first screen is shown before the other scenes are built; they and the handlers are
        // ready before user events are processed, because start runs on the FX thread.
        stage.setScene(scene1);
        stage.setTitle("Cooking Time");
        stage.show();


        lb1 = new Label("冷蔵室の中身");
        lb1.setFont(new Font(24));
        Button bt3 = new Button("戻る");
        Button bt4 = new Button("登録");
        Button bt5 = new Button("削除");
        bt3.setPrefWidth(80);
        bt3.setPrefHeight(25);
        bt4.setPrefWidth(100);
        bt4.setPrefHeight(25);
        bt5.setPrefWidth(100);
        bt5.setPrefHeight(25);

        Image ig4= new Image("refrigerator.jpg");
         // Kept in fields because updatebg swaps among these three images as the item count
         // changes.
         ig5 = new Image("refrigerator in.jpg");
         ig6 = new Image("refrigerator in2.jpg");
         ig7 = new Image("refrigerator in3.jpg");

        ImageView imgv=new ImageView(ig4);
        imgv.setFitWidth(300);
        imgv.setFitHeight(400);



        // Displays the current compartment's foods list; the register and delete handlers update
        // it together with the map so both stay equal.
        list = new ListView();
        list.setMaxHeight(300);


        input = new TextField();
        input.setPromptText("食品（消費/賞味期限）を入力");
        //最初の冷蔵室メニュー


        mb1 = new MenuBar();
        Menu m1 = new Menu("冷蔵庫");
        RadioMenuItem ril1 = new RadioMenuItem("冷蔵室");
        RadioMenuItem ril2 = new RadioMenuItem("チルド室");
        RadioMenuItem ril3 = new RadioMenuItem("パーシャル室");
        RadioMenuItem ril4 = new RadioMenuItem("冷凍室");
        // Ids equal the display text, and the menu handler copies the id into cur.
        ril1.setId("冷蔵室");
        ril2.setId("チルド室");
        ril3.setId("パーシャル室");
        ril4.setId("冷凍室");

        // Makes the four compartments mutually exclusive; it is needed only here, so it is not
        // kept in a field.
        final ToggleGroup ref = new ToggleGroup();
        ril1.setToggleGroup(ref);
        ril2.setToggleGroup(ref);
        ril3.setToggleGroup(ref);
        ril4.setToggleGroup(ref);

        ril1.setSelected(true);
        mb1.getMenus().add(m1);
        ObservableList menu = m1.getItems();
        menu.add(ril1);
        menu.add(ril2);
        menu.add(ril3);
        menu.add(ril4);

        //レイアウト
        HBox hb3 = new HBox();
        hb3.setAlignment(Pos.CENTER);
        hb3.setSpacing(50);
        ObservableList box6 = hb3.getChildren();
        box6.add(bt4);
        box6.add(bt5);

        //入力フォーム    食品・ボタン
        VBox vb4 = new VBox();
        vb4.setAlignment(Pos.CENTER);
        vb4.setSpacing(10);
        ObservableList box5 = vb4.getChildren();
        box5.add(input);
        box5.add(hb3);

        VBox vb5 = new VBox();
        vb5.setAlignment(Pos.CENTER);
        vb5.setSpacing(10);
        ObservableList box7 = vb5.getChildren();
        box7.add(lb1);
        box7.add(list);
        box7.add(vb4);

        HBox hb4 = new HBox();
        hb4.setAlignment(Pos.CENTER);
        ObservableList box8 = hb4.getChildren();
        box8.add(imgv);
        box8.add(vb5);

        VBox frbb = new VBox();
        frbb.setAlignment(Pos.BOTTOM_RIGHT);
        ObservableList panel1 = frbb.getChildren();
        panel1.add(bt3);


        bp1 = new BorderPane();
        bp1.setTop(mb1);
        bp1.setCenter(hb4);
        bp1.setBottom(frbb);

        // Starts with the image updatebg picks for fewer than five items, which matches the empty
        // starting state.
        BackgroundImage big2 = new BackgroundImage(ig5,
                BackgroundRepeat.NO_REPEAT,BackgroundRepeat.NO_REPEAT, BackgroundPosition.CENTER,
                new BackgroundSize(700, 300, false,false,true,true));
        Background bg2=new Background(big2);
        bp1.setBackground(bg2);

        scene2 = new Scene(bp1,700,500);

        Label t1 = new Label("【使用する食材】");
        Label t2 = new Label("【レシピの条件】");
        Label t3 = new Label("料理スタイル：");
        Label t4 = new Label("分量：");
        Label t5 = new Label("料理時間：");
        t1.setFont(new Font(14));
        t2.setFont(new Font(14));
        t3.setFont(new Font(14));
        t4.setFont(new Font(14));
        t5.setFont(new Font(14));

        Button bt6 = new Button("追加");
        Button bt7 = new Button("削除");
        Button bt8 = new Button("検索");
        Button bt9 = new Button("戻る");

        bt6.setPrefWidth(100);
        bt6.setPrefHeight(25);
        bt7.setPrefWidth(100);
        bt7.setPrefHeight(25);
        bt8.setPrefWidth(100);
        bt8.setPrefHeight(25);
        bt9.setPrefWidth(100);
        bt9.setPrefHeight(25);

        Image ig8= new Image("cooking.jpg");

        RadioButton rb1 = new RadioButton("和食料理");
        RadioButton rb2 = new RadioButton("洋食料理");
        RadioButton rb3 = new RadioButton("その他");
        RadioButton rb4 = new RadioButton("少ない");
        RadioButton rb5 = new RadioButton("普通");
        RadioButton rb6 = new RadioButton("多い");
        RadioButton rb7 = new RadioButton("0分~30分");
        RadioButton rb8 = new RadioButton("30分~1時間");
        RadioButton rb9 = new RadioButton("1時間以上");

        rb1.setFont(new Font(14));
        rb2.setFont(new Font(14));
        rb3.setFont(new Font(14));
        rb4.setFont(new Font(14));
        rb5.setFont(new Font(14));
        rb6.setFont(new Font(14));
        rb7.setFont(new Font(14));
        rb8.setFont(new Font(14));
        rb9.setFont(new Font(14));

        // Each group allows at most one choice; nothing is preselected, so matchcond treats every
        // condition as unrestricted until the user picks one.
        gp1 = new ToggleGroup();
        rb1.setToggleGroup(gp1);
        rb2.setToggleGroup(gp1);
        rb3.setToggleGroup(gp1);
        gp2 = new ToggleGroup();
        rb4.setToggleGroup(gp2);
        rb5.setToggleGroup(gp2);
        rb6.setToggleGroup(gp2);
        gp3 = new ToggleGroup();
        rb7.setToggleGroup(gp3);
        rb8.setToggleGroup(gp3);
        rb9.setToggleGroup(gp3);

        // Ingredients chosen for the search, filled from the picker window; the same entry may be
        // added more than once.
        table = new ListView<>();
        table.setMaxWidth(600);
        table.setMaxHeight(150);

        Rectangle rect= new Rectangle(600,150);
        rect.setFill(Color.LIGHTBLUE);
        rect.setArcWidth(20);
        rect.setArcHeight(20);

        //レイアウト




        HBox hb5 = new HBox();
        hb5.setAlignment(Pos.CENTER);
        hb5.setSpacing(50);
        ObservableList hb_bt = hb5.getChildren();
        hb_bt.add(bt6);
        hb_bt.add(bt7);

        HBox hb6 = new HBox();
        hb6.setAlignment(Pos.CENTER);
        hb6.setSpacing(20);
        ObservableList hb_rb1 = hb6.getChildren();
        hb_rb1.add(t3);
        hb_rb1.add(rb1);
        hb_rb1.add(rb2);
        hb_rb1.add(rb3);

        HBox hb7 = new HBox();
        hb7.setSpacing(20);
        hb7.setAlignment(Pos.CENTER);
        ObservableList hb_rb2 = hb7.getChildren();
        hb_rb2.add(t4);
        hb_rb2.add(rb4);
        hb_rb2.add(rb5);
        hb_rb2.add(rb6);

        HBox hb8 = new HBox();
        hb8.setAlignment(Pos.CENTER);
        hb8.setSpacing(20);
        ObservableList hb_rb3 = hb8.getChildren();
        hb_rb3.add(t5);
        hb_rb3.add(rb7);
        hb_rb3.add(rb8);
        hb_rb3.add(rb9);

        VBox vb6 = new VBox();
        vb6.setAlignment(Pos.CENTER);
        vb6.setSpacing(20);
        ObservableList rb_all = vb6.getChildren();
        rb_all.add(t2);
        rb_all.add(hb6);
        rb_all.add(hb7);
        rb_all.add(hb8);

        StackPane sp1 = new StackPane();
        sp1.setAlignment(Pos.CENTER);
        ObservableList vb_all = sp1.getChildren();
        // The rectangle is added first so it is drawn behind the radio-button column as a rounded
        // panel.
        vb_all.add(rect);
        vb_all.add(vb6);





        VBox vb7 = new VBox();
        vb7.setAlignment(Pos.CENTER);
        vb7.setSpacing(20);
        ObservableList all = vb7.getChildren();
        all.add(t1);
        all.add(table);
        all.add(hb5);
        all.add(sp1);
        all.add(bt8);

        VBox frbb2 = new VBox();
        frbb2.setAlignment(Pos.BOTTOM_RIGHT);
        ObservableList panel2 = frbb2.getChildren();
        panel2.add(bt9);



        bp2 = new BorderPane();
        bp2.setCenter(vb7);
        bp2.setBottom(frbb2);

        BackgroundImage big3 = new BackgroundImage(ig8,
                BackgroundRepeat.NO_REPEAT,BackgroundRepeat.NO_REPEAT, BackgroundPosition.CENTER,
                new BackgroundSize(700, 300, false,false,true,true));
        Background bg3=new Background(big3);
        bp2.setBackground(bg3);

        scene3 = new Scene(bp2,700,500);


        //画面5
        Label lb2 = new Label("該当する料理がありません!!");
        lb2.setFont(new Font(50));
        Button bt14 = new Button("戻る");
        bt14.setPrefWidth(100);
        bt14.setPrefHeight(25);

        Image ig11 = new Image("shock.jpg");

        VBox vb9 = new VBox();
        vb9.setAlignment(Pos.CENTER);
        vb9.setSpacing(50);
        ObservableList dish = vb9.getChildren();
        dish.add(lb2);
        dish.add(bt14);

        BackgroundImage big6 = new BackgroundImage(ig11,
                BackgroundRepeat.NO_REPEAT,BackgroundRepeat.NO_REPEAT, BackgroundPosition.CENTER,
                new BackgroundSize(700, 300, false,false,true,true));
        Background bg6=new Background(big6);
        vb9.setBackground(bg6);
        // Shown by the search when no recipe matches.
        scene5 = new Scene(vb9,700,500);

        //検索結果画面
        result = new ListView<>();
        result.setMaxWidth(400);
        Button bt15 = new Button("戻る");
        bt15.setPrefWidth(100);
        bt15.setPrefHeight(25);

        VBox vb11 = new VBox();
        vb11.setAlignment(Pos.CENTER);
        vb11.setSpacing(20);
        ObservableList hit = vb11.getChildren();
        hit.add(result);
        hit.add(bt15);
        scene7 = new Scene(vb11,700,500);

        //レシピデータ読み込み（料理名,料理スタイル,分量,料理時間,食材）
        String csv = new String(getClass().getResourceAsStream("/recipes.csv").readAllBytes(), StandardCharsets.UTF_8);
        // Each line becomes one row and commas split fields without quoting, so no field may
        // contain a comma and a header line would be read as a recipe.
        for(String line : csv.split("\n")){
            recipes.add(line.split(","));
        }

        //イベント登録
        m1.addEventHandler(ActionEvent.ANY, new MenuEventHandler1());

        bt1.addEventHandler(ActionEvent.ANY, new ButtonEventHandler1());
        bt2.addEventHandler(ActionEvent.ANY, new ButtonEventHandler2());
        bt3.addEventHandler(ActionEvent.ANY, new ButtonEventHandler3());
        bt4.addEventHandler(ActionEvent.ANY, new ButtonEventHandler4());
        bt5.addEventHandler(ActionEvent.ANY, new ButtonEventHandler5());
        bt6.addEventHandler(ActionEvent.ANY, new ButtonEventHandler6());
        bt7.addEventHandler(ActionEvent.ANY, new ButtonEventHandler7());
        bt8.addEventHandler(ActionEvent.ANY, new ButtonEventHandler8());
        bt9.addEventHandler(ActionEvent.ANY, new ButtonEventHandler9());
        // Both the no-match and results screens return to the recipe screen, keeping the chosen
        // ingredients and radio choices.
        bt14.addEventHandler(ActionEvent.ANY, new ButtonEventHandler());
        bt15.addEventHandler(ActionEvent.ANY, new ButtonEventHandler());
        btt.addEventHandler(ActionEvent.ANY, new ButtonEventHandlerbtt());


    }

    //冷蔵室の画面のイベント
    private class MenuEventHandler1 implements EventHandler<ActionEvent>{
        @Override
        public void handle(ActionEvent event) {
            // The cast relies on the menu holding only RadioMenuItems.
            RadioMenuItem t = (RadioMenuItem)event.getTarget();
            cur = t.getId();

       lb1.setText(cur + "の中身");
        // setAll copies the compartment's entries into the view, and a compartment never
        // registered shows empty; the background is changed only by the register and delete
        // handlers.
        list.getItems().setAll(foods.getOrDefault(cur, new ArrayList<>()));


    }
    }

    //画面切り替えのボタンイベント
    private class  ButtonEventHandler1 implements  EventHandler<ActionEvent>{
        @Override
        public void handle(ActionEvent event){
            stage.setScene(scene2);

        }
    }

    private class  ButtonEventHandler2 implements  EventHandler<ActionEvent> {
        @Override
        public void handle(ActionEvent event){
            stage.setScene(scene3);

        }
    }

    private class  ButtonEventHandler3 implements  EventHandler<ActionEvent>{
        @Override
        public void handle(ActionEvent event){
            stage.setScene(scene1);

        }
    }

    //登録ボタン
    private class ButtonEventHandler4 implements  EventHandler<ActionEvent>{
        @Override
        public void handle(ActionEvent event){
            String item = input.getText();
            // Only fully empty text is rejected; whitespace-only text is stored as an entry.
            if(!item.isEmpty()){
                // computeIfAbsent guarantees foods.get(cur) is non-null for updatebg and the
                // delete handler.
                foods.computeIfAbsent(cur,k -> new ArrayList<>()).add(item);
            list.getItems().add(item);
            input.clear();
            // Called after the add so the count includes the new item; for example, a fifth entry
            // makes count 5 and switches to the middle image.
            updatebg();
        }
        }
    }

    //削除ボタン
    private class ButtonEventHandler5 implements  EventHandler<ActionEvent>{
        @Override
        public void handle(ActionEvent event){
            // A non-null selection can only come from an entry registered under cur, so
            // foods.get(cur) exists here.
            String item = list.getSelectionModel().getSelectedItem();
            if(item != null){
                // List.remove(Object) drops only the first equal entry, and the next line does the
                // same, so with duplicates both lists lose exactly one copy.
                foods.get(cur).remove(item);
                list.getItems().remove(item);
                updatebg();
            }
        }
    }

    //使用する食材の選択画面
    private class ButtonEventHandler6 implements  EventHandler<ActionEvent>{
        @Override
        public void handle(ActionEvent event){
            // The picker window, its buttons and its list are rebuilt on every click, and stage1
            // is replaced each time.
            Button bt10 = new Button("追加");
            Button bt13 = new Button("戻る");
            bt10.setPrefWidth(100);
            bt10.setPrefHeight(25);
            bt13.setPrefWidth(100);
            bt13.setPrefHeight(25);


            // Built on the fridge list's own ObservableList, so it shows the compartment current
            // at that moment and reflects later changes to it, while its selection is separate.
            selectlist = new ListView<>(list.getItems());

            HBox hb9 = new HBox();
            hb9.setAlignment(Pos.CENTER);
            hb9.setSpacing(50);
            ObservableList btbt = hb9.getChildren();
            btbt.add(bt10);
            btbt.add(bt13);

            VBox vb8 = new VBox();
            vb8.setAlignment(Pos.CENTER);
            vb8.setSpacing(20);
            ObservableList dish = vb8.getChildren();
            dish.add(selectlist);
            dish.add(hb9);

            BorderPane bp = new BorderPane();
            bp.setCenter(vb8);
            scene4 =new Scene(bp,400,500);

            stage1 = new Stage();
            stage1.setScene(scene4);
            // initOwner must be called before show, otherwise JavaFX throws IllegalStateException.
            stage1.initOwner(stage);
            stage1.show();
            stage1.setTitle("選択画面");

            bt10.addEventHandler(ActionEvent.ANY , new ButtonEventHandlerBT1());
            bt13.addEventHandler(ActionEvent.ANY , new ButtonEventHandlerBT2());

        }
    }

    //選択画面のイベント
    private class ButtonEventHandlerBT1 implements EventHandler<ActionEvent>{
        @Override
        public void handle(ActionEvent event){
            // Adds at most one entry per press and closes the picker either way, so choosing
            // several ingredients means reopening it.
            String item = selectlist.getSelectionModel().getSelectedItem();
            if(item != null){
                table.getItems().add(item);
            }
            stage1.close();
        }
    }

    private class ButtonEventHandlerBT2 implements EventHandler<ActionEvent> {
        @Override
        public void handle(ActionEvent event){
            stage1.close();
        }
    }

    //削除ボタン
    private class ButtonEventHandler7 implements  EventHandler<ActionEvent>{
        @Override
        public void handle(ActionEvent event){
            String item2 = table.getSelectionModel().getSelectedItem();
            if(item2 != null){
                // Removes the first entry equal to the selection, so one of two duplicates
                // remains.
                table.getItems().remove(item2);
            }
        }
    }

    //検索ボタン
    private class ButtonEventHandler8 implements EventHandler<ActionEvent>{
        @Override
        public void handle(ActionEvent event){
            // Example: with no radio chosen, ingredient column "chicken onion" and table entries
            // "chicken 5/1" and "milk", the first entry contains "chicken" so has is true, the
            // second contains no word so has is false, ok becomes false and the dish is skipped.
            List<String> hits = new ArrayList<>();
            for(String[] r : recipes){
                // Every recipe starts from the three radio conditions; an empty table skips the
                // inner loop, so with no radio choices every recipe matches.
                boolean ok = matchcond(gp1, r[1]) && matchcond(gp2, r[2]) && matchcond(gp3, r[3]);
                //使用する食材すべてに、料理の食材のどれかが含まれること
                for(String item : table.getItems()){
                    boolean has = false;
                    for(String food : r[4].split(" ")){
                        // The test is whether the stored entry contains a recipe word, not the
                        // reverse, so entries with extra text such as a date still match.
                        if(item.contains(food)){
                            has = true;
                        }
                    }
                    // Once false, ok stays false for the remaining entries because of the AND.
                    ok = ok && has;
                }
                if(ok){
                    hits.add(r[0]);
                }
            }
            if(hits.isEmpty()){
                stage.setScene(scene5);
            }else{
                // setAll replaces the results of any earlier search.
                result.getItems().setAll(hits);
                stage.setScene(scene7);
            }
        }
    }

    //戻る
    private class ButtonEventHandler9 implements EventHandler<ActionEvent>{
        @Override
        public void handle(ActionEvent event){
            // Leaves the recipe screen for the start screen; the table and radio choices are kept
            // for the next visit.
            stage.setScene(scene1);

        }
    }
    //該当なし画面からレシピ画面へ戻る
    private class ButtonEventHandler implements EventHandler<ActionEvent>{
        @Override
        public void handle(ActionEvent event){
            stage.setScene(scene3);

        }
    }

    //メモボタン
    private class ButtonEventHandlerbtt implements EventHandler<ActionEvent>{
        @Override
        public void handle(ActionEvent event){
            Button but = new Button("閉じる");
            but.setPrefWidth(100);
            but.setPrefHeight(25);
            // A fresh canvas each time; the field is reassigned so the save handler snapshots the
            // canvas currently open.
            cvs = new Canvas(400,300);

            GraphicsContext gnc = cvs.getGraphicsContext2D();

            // Closing the window from its title bar skips the save handler, so only the close
            // button updates save.
            if(save != null){
                gnc.drawImage(save,0,0);
            }else{
                gnc.setFill(Color.WHITE);
                gnc.fillRect(0,0,cvs.getWidth(),cvs.getHeight());
            }

            cvs.setOnMousePressed(e -> {
                // Each press starts a new path at the pointer, so separate strokes are not joined.
                gnc.beginPath();
                gnc.moveTo(e.getX() , e.getY());
                gnc.stroke();
            });
            cvs.setOnMouseDragged(e ->{
                // Each drag event extends the current path and strokes it again with the default
                // black, one-pixel stroke.
                gnc.lineTo(e.getX(),e.getY());
                gnc.stroke();
            });

            //右クリックで全消去
            cvs.setOnMouseClicked(e ->{
                // Fills the canvas white; save changes only when the close button is pressed.
                if(e.getButton() == MouseButton.SECONDARY){
                    gnc.setFill(Color.WHITE);
                    gnc.fillRect(0,0,cvs.getWidth(),cvs.getHeight());
                }
            });



            VBox vb10 = new VBox();
            vb10.setAlignment(Pos.CENTER);
vb10.setPadding(new Insets(10));
            vb10.setSpacing(10);
            ObservableList but_vb10 = vb10.getChildren();
            but_vb10.add(cvs);
            but_vb10.add(but);


            // 420 by 350 leaves room for the 400 by 300 canvas, the 10-pixel padding and the
            // button.
            scene6 = new Scene(vb10,420,350);



            stage2 = new Stage();
            stage2.setScene(scene6);
            // Like the picker, the owner is set before show, as JavaFX requires.
            stage2.initOwner(stage);
            stage2.setTitle("メモ");
            stage2.show();

            but.addEventHandler(ActionEvent.ANY , new  ButtonEventHandlerbut());
        }
    }



    //メモの内容を保存して閉じる
    private class ButtonEventHandlerbut implements EventHandler<ActionEvent>{
        @Override
        public void handle(ActionEvent event) {
            // Sized to the canvas, so the snapshot fills the image exactly; null parameters make
            // snapshot use default settings.
            save = new WritableImage((int)cvs.getWidth(),(int)cvs.getHeight());
            cvs.snapshot(null,save);
            stage2.close();
        }
    }



    //条件が未選択か、選択したボタンの文字と一致すればtrue
    private boolean matchcond(ToggleGroup gp, String value){
        RadioButton rb = (RadioButton)gp.getSelectedToggle();
        return rb == null || rb.getText().equals(value);
    }

    //食品の数に応じて冷蔵庫画面の背景を切り替える
    private void updatebg(){
        // Both callers make sure a list exists for cur, so get never returns null here.
        int count = foods.get(cur).size();

        BackgroundImage big;

        // Counts 0 to 4 show ig5, 5 to 9 show ig6, and 10 or more show ig7; for example, 7 items
        // take the middle branch.
        if(count >= 10){
            big = new BackgroundImage(ig7,
                    BackgroundRepeat.NO_REPEAT, BackgroundRepeat.NO_REPEAT, BackgroundPosition.CENTER,
                    new BackgroundSize(700, 300, false,false,true,true));
        }else if(count >= 5){
            big = new BackgroundImage(ig6,
                    BackgroundRepeat.NO_REPEAT, BackgroundRepeat.NO_REPEAT, BackgroundPosition.CENTER,
                    new BackgroundSize(700, 300, false,false,true,true));
        }else{
            big = new BackgroundImage(ig5,
                    BackgroundRepeat.NO_REPEAT, BackgroundRepeat.NO_REPEAT, BackgroundPosition.CENTER,
                    new BackgroundSize(700, 300, false,false,true,true));
        }
        Background bf2 = new Background(big);
        bp1.setBackground(bf2);
    }



    public static void main(String args[]){
              // launch creates an instance of this class and calls start on the JavaFX application
              // thread.
              Application.launch(args);

                   }
}
