/*
 * Shows the players of the current game in a paged grid, with a slide-down bar for filtering by
 * sex and by city. onCreate builds the views, reads the saved sex and scope into fields, ticks the
 * matching radios and loads page 0. Each request goes out through RequestManager with a
 * PlayersCallback that carries the page number. The parsed PlayersResult comes back through
 * applyResult, which replaces or appends grid items and drives the footer and loading view. The
 * sex, scope, cityId, loadState and pageNumber fields are shared with outside code through static
 * accessors that take the activity as an argument.
 */
package cn.egame.terminal.snsforgame.internal.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import cn.egame.terminal.snsforgame.EgameSnsApp;
import cn.egame.terminal.snsforgame.R;
import cn.egame.terminal.snsforgame.ui.AccountUtils2;
import cn.egame.terminal.snsforgame.ui.RequestManager;
import cn.egame.terminal.snsforgame.ui.CurrentUserCallback;
import cn.egame.terminal.snsforgame.ui.MessageSendRequest;
import cn.egame.terminal.snsforgame.ui.SexCheckChangeListener;
import cn.egame.terminal.snsforgame.ui.MaleClickListener;
import cn.egame.terminal.snsforgame.ui.FemaleClickListener;
import cn.egame.terminal.snsforgame.ui.SameCityClickListener;
import cn.egame.terminal.snsforgame.ui.PlayersReloadListener;
import cn.egame.terminal.snsforgame.ui.PlayersCallback;
import cn.egame.terminal.snsforgame.ui.FilterSexListener;
import cn.egame.terminal.snsforgame.ui.FilterCityListener;
import cn.egame.terminal.snsforgame.ui.PlayersLoadListener;
import cn.egame.terminal.snsforgame.ui.PlayersResult;
import cn.egame.terminal.snsforgame.ui.PlayersAdapter;
import cn.egame.terminal.snsforgame.ui.NetworkUtils;
import cn.egame.terminal.snsforgame.ui.Logger;
import cn.egame.terminal.snsforgame.ui.SnsUrls;
import cn.egame.terminal.snsforgame.ui.SexChooseDialog;
import cn.egame.terminal.snsforgame.ui.BaseRequest;
import cn.egame.terminal.snsforgame.ui.EventReporter;
import cn.egame.terminal.snsforgame.ui.AppConfig;
import cn.egame.terminal.snsforgame.internal.widgets.Footer;
import cn.egame.terminal.snsforgame.internal.widgets.GamePlayersRadiobutton;
import cn.egame.terminal.snsforgame.internal.widgets.GamePlayersSlidingView;
import cn.egame.terminal.snsforgame.internal.widgets.GamePlayersTitleButton;
import cn.egame.terminal.snsforgame.internal.widgets.Loading;
import cn.egame.terminal.snsforgame.sdk.model.factory.PageItemFactory;
import cn.egame.terminal.snsforgame.sdk.model.factory.PlayerItemFactory;
import cn.egame.terminal.snsforgame.sdk.utils.AccountUtils;

import java.util.ArrayList;

import org.json.JSONObject;

// 在玩此游戏的人
public class GamePlayersActivity extends BaseActivity {

    /**
     * Sex filter: 1 ticks the male radio, 2 the female one, and any other value, including 0,
     * ticks the all-sexes radio.
     */
    private int sex;
    /**
     * Scope 2 means same city; bindClickListeners turns every other saved case into scope 1 with
     * cityId 0.
     */
    private int scope;
    /**
     * City filter sent with each players request; 0 whenever scope is not 2.
     */
    private int cityId;
    /**
     * Natural height of the options bar, measured once in initViews and used both as its negative
     * top margin and as the slide distance.
     */
    private int optionsHeight;
    /**
     * Set to 1 here when a saved sex exists; otherwise it is left for outside code to set through
     * setLoadState.
     */
    private int loadState;

    /**
     * Counts pages that came back non-empty since the last resetAndLoad.
     */
    private int pageNumber = 0;

    private GridView playersGridView;
    private PlayersAdapter playersAdapter;

    private GamePlayersTitleButton titleButton;
    private RelativeLayout optionsLayout;
    private GamePlayersRadiobutton allSexRadio;
    private GamePlayersRadiobutton maleRadio;
    private GamePlayersRadiobutton femaleRadio;
    private GamePlayersRadiobutton sameCityRadio;
    private GamePlayersRadiobutton allPlayersRadio;

    private Footer footer;
    private Loading loadingView;

    private ScrollView gridBg;
    private GamePlayersSlidingView slidingView;
    private ImageView transBg;

    private RadioGroup sexGroup;
    private RadioGroup cityGroup;

    /**
     * Static accessors that let code outside this class read and write its private views and
     * filter fields through a given instance.
     */
    public static GamePlayersTitleButton getTitleButton(GamePlayersActivity host) {
        return host.titleButton;
    }

    public static RadioGroup getSexGroup(GamePlayersActivity host) {
        return host.sexGroup;
    }

    public static RadioGroup getCityGroup(GamePlayersActivity host) {
        return host.cityGroup;
    }

    public static GamePlayersRadiobutton getAllSexRadio(GamePlayersActivity host) {
        return host.allSexRadio;
    }

    public static GamePlayersRadiobutton getMaleRadio(GamePlayersActivity host) {
        return host.maleRadio;
    }

    public static GamePlayersRadiobutton getFemaleRadio(GamePlayersActivity host) {
        return host.femaleRadio;
    }

    public static GamePlayersRadiobutton getAllPlayersRadio(GamePlayersActivity host) {
        return host.allPlayersRadio;
    }

    public static GamePlayersRadiobutton getSameCityRadio(GamePlayersActivity host) {
        return host.sameCityRadio;
    }

    public static Footer getFooter(GamePlayersActivity host) {
        return host.footer;
    }

    public static Loading getLoadingView(GamePlayersActivity host) {
        return host.loadingView;
    }

    public static void setSex(GamePlayersActivity host, int sex) {
        host.sex = sex;
    }

    public static int getSex(GamePlayersActivity host) {
        return host.sex;
    }

    public static void setScope(GamePlayersActivity host, int scope) {
        host.scope = scope;
    }

    public static int getScope(GamePlayersActivity host) {
        return host.scope;
    }

    public static void setLoadState(GamePlayersActivity host, int state) {
        host.loadState = state;
    }

    public static int getLoadState(GamePlayersActivity host) {
        return host.loadState;
    }

    public static int getCityId(GamePlayersActivity host) {
        return host.cityId;
    }

    public static void setCityId(GamePlayersActivity host, int cityId) {
        host.cityId = cityId;
    }

    public static int getPageNumber(GamePlayersActivity host) {
        return host.pageNumber;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflateContent(R.layout.egame_game_players);

        // initViews must run before bindClickListeners, which ticks the radios, and before
        // resetAndLoad, which uses the loading view, adapter and footer.
        initViews();
        bindClickListeners();
        // Loads page 0 with the sex and cityId that bindClickListeners just read from AppConfig.
        resetAndLoad(sex, cityId);

        EventReporter.reportPage(GamePlayersActivity.this, 20005);
    }

    /**
     * Reads the saved filters into the fields and ticks the matching radios. With sex 0 the
     * current user is requested; any saved sex sets loadState to 1.
     */
    private void bindClickListeners() {
        sex = AppConfig.getSavedSex();

        if (sex == 0) {
            fetchCurrentUser();
        } else {
            loadState = 1;
        }

        scope = AppConfig.getSavedScope();
        // Same-city scope is kept only when a city is saved as well. For example, scope 2 with no
        // saved city falls back to scope 1 and cityId 0, so the list is not filtered by city.
        if (scope == 2 && AppConfig.hasSavedCity()) {
            cityId = AppConfig.getSavedCity().getId();
        } else {
            cityId = 0;
            scope = 1;
        }

        checkRadios(sex, scope);
    }

    /**
     * Ticks one radio in each group; for example, sex 2 and scope 1 tick the female and
     * all-players radios.
     */
    private void checkRadios(int sex, int scope) {
        switch (sex) {
        case 1:
            maleRadio.setChecked(true);
            break;
        case 2:
            femaleRadio.setChecked(true);
            break;
        case 0:
        default:
            allSexRadio.setChecked(true);
            break;
        }

        if (scope == 2) {
            sameCityRadio.setChecked(true);
        } else {
            allPlayersRadio.setChecked(true);
        }
    }

    // 获取当前用户
    private void fetchCurrentUser() {
        // Asks for user info with -1 for both arguments and hands the reply to CurrentUserCallback
        // together with this activity.
        String url = SnsUrls.userInfoUrl(-1, -1);
        RequestManager.getInstance().request(url, new CurrentUserCallback(this));
    }

    private void initViews() {
        setPlayersTitleVisible(true);
        setBackVisible(true);

        slidingView = (GamePlayersSlidingView) findViewById(R.id.window);
        optionsLayout = (RelativeLayout) findViewById(R.id.game_players_options);
        // Measured with UNSPECIFIED specs before layout, so the height is known at once.
        optionsHeight = measureHeight(optionsLayout);
        // 选项栏初始时藏在顶部之外
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) optionsLayout.getLayoutParams();
        params.topMargin = -optionsHeight;
        optionsLayout.setLayoutParams(params);

        // One listener instance serves the footer and both the ok and cancel buttons.
        PlayersLoadListener playersLoadListener = new PlayersLoadListener(this, null);

        titleButton = getGamePlayersTitleButton();
        titleButton.setOnCheckChangedListener(new SexCheckChangeListener(this));

        footer = (Footer) findViewById(R.id.gameplayersmore);
        footer.setLoadListener(playersLoadListener);

        optionsLayout.findViewById(R.id.game_players_ok).setOnClickListener(playersLoadListener);
        optionsLayout.findViewById(R.id.game_players_cancel).setOnClickListener(playersLoadListener);

        allSexRadio = (GamePlayersRadiobutton) optionsLayout.findViewById(R.id.allsex);
        maleRadio = (GamePlayersRadiobutton) optionsLayout.findViewById(R.id.male);
        femaleRadio = (GamePlayersRadiobutton) optionsLayout.findViewById(R.id.female);

        allPlayersRadio = (GamePlayersRadiobutton) optionsLayout
                .findViewById(R.id.gameplayersallplayers);
        sameCityRadio = (GamePlayersRadiobutton) optionsLayout.findViewById(R.id.gameplayerssamecity);

        sexGroup = (RadioGroup) optionsLayout.findViewById(R.id.sex_radiogroup);
        cityGroup = (RadioGroup) optionsLayout.findViewById(R.id.city_radiogroup);

        maleRadio.setOnClickListener(new MaleClickListener(GamePlayersActivity.this));
        femaleRadio.setOnClickListener(new FemaleClickListener(GamePlayersActivity.this));
        sameCityRadio.setOnClickListener(new SameCityClickListener(GamePlayersActivity.this));

        transBg = (ImageView) findViewById(R.id.transbg);
        playersGridView = (GridView) findViewById(R.id.game_players_gridview);
        // The grid starts empty; pages fill it later through setPlayers and addPlayers.
        ArrayList players = new ArrayList();
        playersAdapter = new PlayersAdapter(this, players);
        playersGridView.setAdapter(playersAdapter);
        // A transparent selector, so tapped cells show no highlight.
        playersGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        gridBg = (ScrollView) findViewById(R.id.gridbg);

        // The loading view is attached inside the sliding view, and its reload action goes to
        // PlayersReloadListener.
        loadingView = new Loading(this);
        loadingView.attachTo(slidingView);
        loadingView.setReloadListener(new PlayersReloadListener(GamePlayersActivity.this));
    }

    // 显示或隐藏选项栏
    public static void setOptionsShown(GamePlayersActivity host, boolean shown) {
        host.applyOptionsVisibility(shown);
    }

    /**
     * Opening slides the view up by optionsHeight, shows the transBg overlay and disables the
     * grid's ScrollView; closing reverses all three. Opening also calls
     * AccountUtils.isAllowedToEnter when AccountUtils2 reports missing params.
     */
    private void applyOptionsVisibility(boolean shown) {
        if (shown) {
            slidingView.slideUp(optionsHeight);
            transBg.setVisibility(View.VISIBLE);
            gridBg.setEnabled(false);
            if (AccountUtils2.isParamsMissing(this)) {
                AccountUtils.isAllowedToEnter(this);
            }
        } else {
            slidingView.slideDown(optionsHeight);
            transBg.setVisibility(View.GONE);
            gridBg.setEnabled(true);
        }
    }

    public static void reloadPlayers(GamePlayersActivity host, int sex, int cityId) {
        host.resetAndLoad(sex, cityId);
    }

    /**
     * Starts a fresh query: it shows loading, empties the grid, resets pageNumber and hides the
     * footer until page 0 answers, then requests page 0.
     */
    private void resetAndLoad(int sex, int cityId) {
        loadingView.showLoading();
        playersAdapter.clearPlayers();
        pageNumber = 0;
        footer.setVisibility(View.GONE);
        requestPlayers(0, sex, cityId);
    }

    /**
     * The page size comes from the screen size. The PlayersCallback keeps the page number, so
     * applyResult can tell the first page from later ones.
     */
    public void requestPlayers(int page, int sex, int cityId) {
        int pageSize = computePageSize();
        String url = SnsUrls.gameUsersUrl(page, pageSize, EgameSnsApp.getGameId(), sex, cityId);
        RequestManager.getInstance().request(url, new PlayersCallback(this, page));
    }

    public static PlayersResult parsePlayers(GamePlayersActivity host, JSONObject root) {
        return host.parsePlayers(root);
    }

    /**
     * Missing keys do not throw. The code defaults to -1000, and total and page are set only when
     * ext.main exists; otherwise they keep whatever PlayersResult starts with.
     */
    private PlayersResult parsePlayers(JSONObject root) {
        PlayersResult result = new PlayersResult(this);

        result.code = root.optInt("code", -1000);
        result.players = PlayerItemFactory.createFromGamePlayers(root);

        JSONObject extObj = root.optJSONObject("ext");
        JSONObject mainObj = extObj == null ? null : extObj.optJSONObject("main");
        if (mainObj != null) {
            result.total = mainObj.optInt("total");
            result.page = PageItemFactory.createPageItem(mainObj);
        }

        return result;
    }

    public static void applyResult(GamePlayersActivity host, PlayersResult result, int page) {
        host.applyResult(result, page);
    }

    /**
     * Page 0 replaces the grid and sets the title count from total; later pages append. An empty
     * page ends paging by hiding the footer, and on page 0 it also shows the no-data message with
     * a count of 0.
     */
    private void applyResult(PlayersResult result, int page) {
        if (result.players.isEmpty()) {
            if (page == 0) {
                titleButton.setPlayerNum(0);
                loadingView.showNoData(getString(R.string.get_no_data));
            } else {
                Logger.i("kyson", getString(R.string.last_page));
            }

            footer.setVisibility(View.GONE);
        } else {
            if (page == 0) {
                titleButton.setPlayerNum(result.total);
                playersAdapter.setPlayers(result.players);
                loadingView.hide();
            } else {
                playersAdapter.addPlayers(result.players);
            }

            // The footer is offered first and then hidden again once result.page.isAll accepts the
            // adapter's count, so the last page leaves no load button.
            footer.showClickToLoad();

            if (result.page.isAll(playersAdapter.getCount())) {
                footer.setVisibility(View.GONE);
            }

            pageNumber++;
        }
    }

    // 选择过滤条件
    public static void showFilterMenu(GamePlayersActivity host) {
        host.buildFilterMenu();
    }

    /**
     * Opens a SexChooseDialog with FilterSexListener for the sex choice and FilterCityListener for
     * confirm; both listeners also receive the dialog itself.
     */
    private void buildFilterMenu() {
        SexChooseDialog dialog = new SexChooseDialog(GamePlayersActivity.this, 0, 0);
        dialog.setOnSexSelectedListener(new FilterSexListener(GamePlayersActivity.this, dialog));
        dialog.setOnConfirmListener(new FilterCityListener(GamePlayersActivity.this, dialog));
        dialog.showDialog();

        EventReporter.reportClick(GamePlayersActivity.this, 21030);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 104 is handled. On RESULT_OK the city_id extra (default 0) becomes
        // cityId; otherwise the all-players radio is ticked again. No reload is started here.
        if (requestCode == 104) {
            if (resultCode == Activity.RESULT_OK) {
                cityId = data.getIntExtra("city_id", 0);
            } else {
                allPlayersRadio.setChecked(true);
            }
        }
    }

    /**
     * Posts to updateInfoUrl the body built by MessageSendRequest, which gets friendId both as
     * text and as an int and also serves as the reply handler.
     */
    public void sendRequest(String content, int friendId) {
        BaseRequest request = new MessageSendRequest(this, content, String.valueOf(friendId),
                friendId);
        RequestManager.getInstance().post(SnsUrls.updateInfoUrl(), request.getRequest(), request);
    }

    /**
     * Two screens' worth of grid cells: columns times 2 times rows. For example, a 360 by 640 dp
     * screen gives 4 columns and 7 rows, so 56 items per page.
     */
    private int computePageSize() {
        int columnNum = getColumnCount();
        Logger.d("kyson", "columnNum:" + columnNum);
        int rawNum = getRowCount();
        Logger.d("kyson", "RowNum" + rawNum);
        return columnNum * 2 * rawNum;
    }

    private int getColumnCount() {
        int width = ((WindowManager) getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay().getWidth();
        int widthInDpi = NetworkUtils.pxToDip((Context) EgameSnsApp.getApp(), (float) width);
        // Integer division: (360 - 12) / 82 = 4. A width under 94 dp yields 0 columns, and so a
        // page size of 0.
        int columnNum = (widthInDpi - 12) / 82;
        return columnNum;
    }

    private int getRowCount() {
        int height = ((WindowManager) getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay().getHeight();
        int heightInDpi = NetworkUtils.pxToDip((Context) EgameSnsApp.getApp(), (float) height);
        // (640 + 16) / 100 + 1 = 6 + 1 = 7; the +1 keeps the count at least 1 for any non-negative
        // height.
        int RowNum = (heightInDpi + 16) / 100 + 1;
        return RowNum;
    }

    /**
     * Lets the view report the size it wants with no limit in either direction and returns that
     * height; this works before the view has been laid out.
     */
    public int measureHeight(View view) {
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(widthMeasureSpec, heightMeasureSpec);
        return view.getMeasuredHeight();
    }

}
