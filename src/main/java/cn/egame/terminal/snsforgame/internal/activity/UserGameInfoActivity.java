/*
 * Shows one user's profile summary, game score card and medals for a game, and lets the viewer
 * share a screenshot of the page. onCreate reads the user and game ids, then starts the user-info,
 * score-card and medal requests together when the network is up, or shows the reload view
 * otherwise. Each request's callback receives this activity and reaches its private fields and
 * methods through the static wrappers. In that way the callbacks store the score card and
 * declaration text and build the medal tables. Sharing needs the score card to be loaded and
 * captures the page only until a capture succeeds.
 */
package cn.egame.terminal.snsforgame.internal.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import cn.egame.terminal.snsforgame.EgameSnsApp;
import cn.egame.terminal.snsforgame.R;
import cn.egame.terminal.snsforgame.internal.widgets.Loading;
import cn.egame.terminal.snsforgame.sdk.model.MetalItem;
import cn.egame.terminal.snsforgame.sdk.model.ScoreCardItem;
import cn.egame.terminal.snsforgame.sdk.model.UserItem;
import cn.egame.terminal.snsforgame.sdk.utils.TimeUtils;
import cn.egame.terminal.snsforgame.ui.AppConfig;
import cn.egame.terminal.snsforgame.ui.DeclarationCallback;
import cn.egame.terminal.snsforgame.ui.DialogHelper;
import cn.egame.terminal.snsforgame.ui.EventReporter;
import cn.egame.terminal.snsforgame.ui.Logger;
import cn.egame.terminal.snsforgame.ui.MedalClickListener;
import cn.egame.terminal.snsforgame.ui.MetalCallback;
import cn.egame.terminal.snsforgame.ui.NetworkUtils;
import cn.egame.terminal.snsforgame.ui.UserGameInfoReloadListener;
import cn.egame.terminal.snsforgame.ui.RequestManager;
import cn.egame.terminal.snsforgame.ui.ScoreCardCallback;
import cn.egame.terminal.snsforgame.ui.ScreenShotUtils;
import cn.egame.terminal.snsforgame.ui.SnsUrls;
import cn.egame.terminal.snsforgame.ui.ToastUtils;
import cn.egame.terminal.snsforgame.ui.UserInfoCallback;

import java.util.ArrayList;
import java.util.List;

public class UserGameInfoActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Icons for the first three medal items, indexed by cell position in fillMetalTable.
     */
    private int[] crownIcons = new int[] { R.drawable.egame_icon_gold_crown,
            R.drawable.egame_icon_silver_crown,
            R.drawable.egame_icon_copper_crown };
    /**
     * Six icons for the six-cell table that bindOtherMetals fills; the last two entries are the
     * same drawable.
     */
    private int[] medalIcons = new int[] { R.drawable.egame_icon_medal_pk_daren,
            R.drawable.egame_icon_medal_pk_king,
            R.drawable.egame_icon_medal_faithful_player,
            R.drawable.egame_icon_medal_lamor,
            R.drawable.egame_icon_medal_playing_chicken,
            R.drawable.egame_icon_medal_playing_chicken };

    private String tag = "UserGameInfoActivity";


    /**
     * Once a screenshot of this page succeeds, later shares from this page reuse
     * ScreenShotUtils.savedPath without capturing again.
     */
    private boolean shareCompleted;

    // 排行榜 战报 文案
    private static int RANK_CODE_1 = 1;
    private static int RANK_CODE_2 = 2;
    private static int RANK_CODE_3 = 3;
    private static int RANK_CODE_4 = 4;
    private static int RANK_CODE_5 = 5;


    private ImageView headImage;
    private ScoreCardItem scoreCard;
    private TableLayout topThreeTable;
    private TableLayout otherMetalTable;
    /**
     * One LayoutParams object shared by every medal cell; fillMetalTable sets its margins on each
     * use.
     */
    private TableRow.LayoutParams lp1 = new TableRow.LayoutParams(0,
            TableRow.LayoutParams.WRAP_CONTENT, 1);
    private TextView declarationView;
    private String declarationText;
    /**
     * Static accessors that give code outside this class read or write access to private views and
     * to the loaded score card and declaration.
     */
    public static ImageView getHeadImage(UserGameInfoActivity userInfoActivity){
        return userInfoActivity.headImage;
    }

    public static String getTagName(UserGameInfoActivity userInfoActivity){
        return userInfoActivity.tag;
    }
    public static void setScoreCard(UserGameInfoActivity userInfoActivity,ScoreCardItem scoreCardItem){
        userInfoActivity.scoreCard = scoreCardItem;
    }
    public static ScoreCardItem getScoreCard(UserGameInfoActivity userInfoActivity){
        return userInfoActivity.scoreCard;
    }
    public static TextView getDeclarationView(UserGameInfoActivity userInfoActivity){
        return userInfoActivity.declarationView;
    }
    public static void setDeclarationText(UserGameInfoActivity userInfoActivity,String text){
        userInfoActivity.declarationText = text;
    }
    public static String getDeclarationText(UserGameInfoActivity userInfoActivity){
        return userInfoActivity.declarationText;
    }
    public static Loading getLoadingView(UserGameInfoActivity userInfoActivity){
        return userInfoActivity.loadingView;
    }
    public static LinearLayout getContentLayout(UserGameInfoActivity userInfoActivity){
        return userInfoActivity.contentLayout;
    }

    /**
     * -1 means no "uid" extra was given, which isOwnProfile treats as the signed-in user's own
     * page.
     */
    private int userId = -1;
    private int gameId = -1;
    private String gameName = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflateContent(R.layout.egame_user_game_info);

        readIntent();
        initViews();
        // The loading view from initViews stays up until requests are sent; with no network it
        // switches to its reload state.
        if (NetworkUtils.isNetworkAvailable()) {
            loadAllData();
        } else {
            loadingView.showReload();
        }
    }

    private void readIntent() {
        Intent intent = getIntent();
        userId = intent.getIntExtra("uid", -1);
        // Falls back to the app's own game id when no "gid" extra is passed.
        gameId = intent.getIntExtra("gid", EgameSnsApp.getGameId());
        gameName = intent.getStringExtra("game_name");
    }

    private void initViews() {
        if (TextUtils.isEmpty(gameName)) {
            // The title is the game name or, when that is empty, the app name, followed by the
            // same suffix string.
            setTitleText(AppConfig.getAppName() + getString(R.string.user_game_info_tittle));
        } else {
            setTitleText(gameName + getString(R.string.user_game_info_tittle));
        }
        setCloseVisible(true);

        headImage = (ImageView) findViewById(R.id.iv_head);
        headImage.setOnClickListener(this);

        topThreeTable = (TableLayout) findViewById(R.id.rl_top_three);
        otherMetalTable = (TableLayout) findViewById(R.id.rl_other_metal);

        findViewById(R.id.btn_share).setOnClickListener(this);
        declarationView = (TextView) findViewById(R.id.tv_user_decralation);
        declarationView.setOnClickListener(this);
        // Only the viewer's own declaration gets an edit icon, which matches the check in onClick.
        if(isOwnProfile()){
            Drawable drawable = getResources().getDrawable(R.drawable.egame_icon_select_declaration);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            declarationView.setCompoundDrawables(null, null, drawable, null);
        }


        contentLayout = (LinearLayout) findViewById(R.id.rlinner);
        RelativeLayout layout = (RelativeLayout)findViewById(R.id.rl_whole_page);
        // The Loading view is attached over the whole-page layout and starts in its loading state.
        loadingView = new Loading(this);
        loadingView.attachTo(layout);
        loadingView.showLoading();
        loadingView.setReloadListener(new UserGameInfoReloadListener(this));

    }
    /**
     * True when no uid was passed or the uid is the signed-in user's.
     */
    private boolean isOwnProfile() {
        return userId == -1 || userId == EgameSnsApp.getSnsUserId();
    }

    public static void reloadAll(UserGameInfoActivity userInfoActivity){
        userInfoActivity.loadAllData();
    }
    /**
     * Sends all three requests at once; they do not depend on each other and may finish in any
     * order.
     */
    private void loadAllData() {
        loadUserInfo();
        loadScoreCard();
        loadMetals();
    }

    private void loadUserInfo() {
        String url = SnsUrls.userInfoUrl(userId, 20001);
        Logger.d(tag, "--userInfo---" + url);
        RequestManager.getInstance().request(url, new UserInfoCallback(this, 29));
    }

    private void loadScoreCard() {
        // The uid query parameter is added only for another user's score card.
        String param = isOwnProfile() ? "" : "&uid=" + userId;
        String url = SnsUrls.scoreInfoUrl(param, gameId);
        Logger.d(tag, "--ScoreCard---" + url);
        RequestManager.getInstance().request(url, new ScoreCardCallback(this, 28));
    }

    private void loadMetals() {
        String url = SnsUrls.medalListUrl(gameId, userId);
        Logger.d(tag, "--metalNumber---" + url);
        RequestManager.getInstance().request(url, new MetalCallback(this, 30));
    }

    public static String formatUserInfo(UserGameInfoActivity userInfoActivity,UserItem userItem){
        return userInfoActivity.buildUserSummary(userItem);
    }
    /**
     * Builds a line of sex, optional age, then province and city joined by "-". Example: sex 2,
     * age 0 and no province or city give "女-地球人".
     */
    private String buildUserSummary(UserItem userItem) {
        StringBuilder userBuilder = new StringBuilder();
        userBuilder.append(getSexText(userItem.getSex()));
        // A non-zero age only switches the age part on; the number shown is recomputed from the
        // birthday.
        if (userItem.getAge() != 0) {
            userBuilder.append("(");
            userBuilder.append(TimeUtils.computeAge(userItem.getBirthday()));
            userBuilder.append("岁");
            userBuilder.append(")");
        }
        if (!TextUtils.isEmpty(userItem.getProvince())) {
            userBuilder.append("-");
            userBuilder.append(userItem.getProvince());
        }
        if (!TextUtils.isEmpty(userItem.getCity())) {
            userBuilder.append("-");
            userBuilder.append(userItem.getCity());
        }
        // Adds the fallback place only when both province and city are empty.
        if (TextUtils.isEmpty(userItem.getProvince()) && TextUtils.isEmpty(userItem.getCity())) {
            userBuilder.append("-");
            userBuilder.append("地球人");
        }
        return userBuilder.toString();
    }

    private String getSexText(int sex) {
        if (sex == 1) {
            return "男";
        } else if (sex == 2) {
            return "女";
        } else {
            return "";
        }
    }
    public static void showTopThree(UserGameInfoActivity userInfoActivity,ArrayList<MetalItem> metalItems){
        userInfoActivity.bindTopThreeMetals(metalItems);
    }
    /**
     * Takes items 0 to 2, so the list must hold at least three items.
     */
    private void bindTopThreeMetals(ArrayList<MetalItem> metalItems) {
        List<MetalItem> data = new ArrayList<MetalItem>();
        for (int i = 0; i < 3; i++) {
            data.add(metalItems.get(i));
        }
        fillMetalTable(data, crownIcons, topThreeTable);
    }
    public static void showOtherMetals(UserGameInfoActivity userInfoActivity,ArrayList<MetalItem> metalItems){
        userInfoActivity.bindOtherMetals(metalItems);
    }
    /**
     * Takes items 3 to 7 and appends item 0, six cells in all, so the list needs at least eight
     * items.
     */
    private void bindOtherMetals(ArrayList<MetalItem> metalItems) {
        List<MetalItem> data = new ArrayList<MetalItem>();
        for (int i = 3; i < 8; i++) {
            data.add(metalItems.get(i));
        }
        data.add(metalItems.get(0));
        fillMetalTable(data, medalIcons, otherMetalTable);
    }

    /**
     * Builds rows of three cells, using ceiling division for the row count: 3 items make 1 row and
     * 6 make 2. woodTimes counts the cells placed so far and picks both the icon and the count
     * text.
     */
    private void fillMetalTable(List<MetalItem> data, int[] metalIcons,
                                TableLayout table) {
        int woodTimes = 0;
        int counts = 0; // 行数，每行3列
        if (data.size() % 3 == 0) {
            counts = data.size() / 3;
        } else {
            counts = data.size() / 3 + 1;
        }
        for (int row = 0; row < counts; row++) {
            TableRow tableRow = new TableRow(this);
            TableRow.LayoutParams lp = new TableRow.LayoutParams(
                    TableRow.LayoutParams.FILL_PARENT, TableRow.LayoutParams.WRAP_CONTENT);
            tableRow.setLayoutParams(lp);
            for (int column = 0; column < 3; column++) {
                View view = null;
                // A table of exactly three items uses the top-three cell layout; any other size
                // uses the other-medal layout.
                if (data.size() == 3) {
                    view = LayoutInflater.from(this).inflate(
                            R.layout.egame_user_game_info_medal, null);
                } else {
                    view = LayoutInflater.from(this).inflate(
                            R.layout.egame_user_game_info_medal_other, null);
                }
                lp1.setMargins(10, 10, 10, 10);
                view.setLayoutParams(lp1);

                // row * 3 + column equals woodTimes here; the remark tag is what the
                // MedalClickListener gets through the view.
                view.setTag(data.get(row * 3 + column).getRemark());
                view.setOnClickListener(new MedalClickListener(this));

                ImageView ivIcon = (ImageView) view.findViewById(R.id.iv_metal);
                TextView tvCount = (TextView) view
                        .findViewById(R.id.tv_acquire_times);

                ivIcon.setBackgroundResource(metalIcons[woodTimes]);
                //非第三项且为最后一项时隐藏
                if (woodTimes != 2) {
                    if (woodTimes == data.size() - 1) {
                        ivIcon.setVisibility(View.INVISIBLE);
                        tvCount.setVisibility(View.INVISIBLE);
                        view.setVisibility(View.INVISIBLE);
                    }
                }
                tvCount.setText("x" + data.get(woodTimes).getCount());
                tableRow.addView(view);
                woodTimes++;
                // Stops the inner loop once every item is placed, so a short final row holds only
                // the remaining cells.
                if (woodTimes == data.size()) {
                    break;
                }
            }
            table.addView(tableRow);
        }
    }

    @Override
    public void onClick(View v) {
        // Share needs a loaded score card. The head image opens the user's home page, and the
        // declaration text opens the editor only on one's own page.
        if (v.getId() == R.id.btn_share) {
            if (scoreCard == null) {
                ToastUtils.show("获取游戏成绩失败");
                return;
            }
            // Captures the scroll view once; after a successful capture later shares reuse the
            // saved path. A failed capture allows a retry on the next tap.
            if (!shareCompleted) {
                ScrollView scrollView = (ScrollView) findViewById(R.id.scrollview);
                shareCompleted = ScreenShotUtils.capture(this, scrollView);
                if (shareCompleted) {
                    ToastUtils.show(getResources().getString(R.string.screen_shot_success));
                    shareImage(ScreenShotUtils.savedPath);
                }
            } else {
                shareImage(ScreenShotUtils.savedPath);
            }
        } else if (v.getId() == R.id.iv_head){
            // Passes userId as is, including -1 for one's own page.
            Intent intent = new Intent(this, UserHomeActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("uid", userId);
            startActivity(intent);
        }else if (v.getId() == R.id.tv_user_decralation){
            if(isOwnProfile()){
                DialogHelper.showDecChooser(this, declarationText,
                        new DeclarationCallback(this));
            }
        }
    }

    private Loading loadingView;
    private LinearLayout contentLayout;
    private void shareImage(String filePath) {
        // Shares the image file through the system chooser, with text chosen by the score card's
        // rank code.
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + filePath));
        intent.setType("image/*");
        String info;
        if (scoreCard.getRankCode() == RANK_CODE_1) {
            info = getResources().getString(R.string.my_score_card_rank_dec_1);
        } else if (scoreCard.getRankCode() == RANK_CODE_2) {
            info = getResources().getString(R.string.my_score_card_rank_dec_2);
        } else if (scoreCard.getRankCode() == RANK_CODE_3) {
            info = getResources().getString(R.string.my_score_card_rank_dec_3);
        } else if (scoreCard.getRankCode() == RANK_CODE_4) {
            info = getResources().getString(R.string.my_score_card_rank_dec_4);
        } else if (scoreCard.getRankCode() == RANK_CODE_5) {
            info = getResources().getString(R.string.my_score_card_rank_dec_5);
        }else{
            info = getResources().getString(R.string.my_score_card_rank_dec_5);
        }

        // The shared text is the rank text with the game download URL appended directly.
        intent.putExtra(Intent.EXTRA_TEXT, info+scoreCard.getGameDownloadUrl());

        startActivity(Intent.createChooser(intent, "选择分享"));
        EventReporter.reportClick(this, 21003);
    }
}
