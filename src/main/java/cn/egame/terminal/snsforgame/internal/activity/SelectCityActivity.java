package cn.egame.terminal.snsforgame.internal.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import cn.egame.terminal.snsforgame.R;
import cn.egame.terminal.snsforgame.sdk.model.CityItem;
import cn.egame.terminal.snsforgame.ui.ActivityHelper;
import cn.egame.terminal.snsforgame.ui.AppConfig;
import cn.egame.terminal.snsforgame.ui.AccountUtils2;
import cn.egame.terminal.snsforgame.ui.Base64;
import cn.egame.terminal.snsforgame.ui.CityDatabase;
import cn.egame.terminal.snsforgame.ui.CityListAdapter;
import cn.egame.terminal.snsforgame.ui.CityLoadCallback;
import cn.egame.terminal.snsforgame.ui.CitySubmitCallback;
import cn.egame.terminal.snsforgame.ui.EventReporter;
import cn.egame.terminal.snsforgame.ui.FormParams;
import cn.egame.terminal.snsforgame.ui.Logger;
import cn.egame.terminal.snsforgame.ui.RequestManager;
import cn.egame.terminal.snsforgame.ui.SearchTextWatcher;
import cn.egame.terminal.snsforgame.ui.SnsUrls;
import cn.egame.terminal.snsforgame.ui.ToastUtils;

import com.baidu.location.BDLocation;

import java.util.ArrayList;
import java.util.List;

public class SelectCityActivity extends BaseActivity implements View.OnClickListener,
        View.OnKeyListener,View.OnTouchListener,AdapterView.OnItemClickListener{

    private static String tag = "NewRankActivity";

    // 手动选择的城市
    private int selectedCityId; // 选择城市id
    /**
     * The selected* values are filled together from one CityItem by a hot-city tap or a
     * search-list tap. selectedCityName == null is the only "nothing chosen" test the confirm
     * button uses, so the other three can keep stale values after a deselect.
     */
    public int selectedParentId;   // 选择省id
    private String selectedProvinceName;    // 选择省名称
    private String selectedCityName;    // 选择城市名称

    /**
     * 2 and 3 show a close button and 1 or anything else shows back. 2 returns the choice without
     * submitting it. 1 opens RankListActivity after saving, and 3 sets a result after saving.
     */
    private int fromContext;   // 来源类型，1 为排行榜

    // 定位城市
    private String locationCityName;    // 定位城市名字
    /**
     * Set only when the located city matches a database row; the confirm button compares the
     * chosen city name against it.
     */
    private String locatedCityName; // 定位城市名字
    private int locationCityId; // 定位城市id
    private String locationProvinceName;    // 定位省名字
    public int locationProvinceId; // 定位省id

    // GPS地址经纬度
    private String latitude;
    private String longitude;

    /**
     * Static, so it is shared by every instance; onDestroy closes it and nulls it, which is why
     * each search checks for null.
     */
    private static CityDatabase cityDatabase;
    private ImageView searchBtn = null;
    private TextView  manualSelectText = null;//手动选择城市
    private RelativeLayout manualSelectLayout = null;//手动选择城市
    // 热门城市 开始 ,可选择 只能选择一个
    public int hotCityIndex = -1;
    /**
     * Index of the tapped search-list row, or -1 when none is selected; a new search resets it to
     * -1.
     */
    public int selectedPosition = -1;
    private TextView cityText = null;
    private RelativeLayout locationLayout = null;//定位城市
    private EditText searchEdit = null;
    private Button btnLocate = null;
    private ActivityHelper locator;
    private ProgressBar pbLocate = null;

    private ListView cityListView = null;// 搜索城市列表
    private List<CityItem> cityItems = null;
    private CityListAdapter cityAdapter = null;

    /**
     * A single LayoutParams object is set on every hot-city button, so the margins set in
     * showHotCities apply to all of them.
     */
    private TableRow.LayoutParams lp = new TableRow.LayoutParams(0,
            TableRow.LayoutParams.WRAP_CONTENT,1);
    /**
     * Filled in the same order as cityNames, so an index from findCityIndex addresses the matching
     * button here.
     */
    private List<Button> hotbuttons = new ArrayList<Button>();  //热门城市Button

    /**
     * These static getters hand private views and the tag to code that only holds a
     * SelectCityActivity reference.
     */
    public static ListView getCityListView(SelectCityActivity selectCityActivity){
        return selectCityActivity.cityListView;
    }
    public static TextView getCityText(SelectCityActivity selectCityActivity){
        return selectCityActivity.cityText;
    }
    public static TextView getLocationTitle(SelectCityActivity selectCityActivity){
        return selectCityActivity.locationTitle;
    }
    public static String getTag(){
        return SelectCityActivity.tag;
    }
    public static ProgressBar getProgressBar(SelectCityActivity selectCityActivity){
        return selectCityActivity.pbLocate;
    }
    public static RelativeLayout getLocationLayout(SelectCityActivity selectCityActivity){return selectCityActivity.locationLayout;}
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflateContent(R.layout.egame_rank_select_city);
        readIntentSource(); // 读取来源
        initViews();
        bindClickListeners();
        // 增加软键盘调整方式
        setSoftInputAdjust();
        // 埋点：进入选择城市
        EventReporter.reportEvent(this, 21013);
    }

    /**
     * Reads the source type (default 1) and picks the title-bar button: close for sources 2 and 3,
     * back for the rest.
     */
    private void readIntentSource() {
        fromContext = getIntent().getIntExtra("context_from", 1); // 默认为 1
        if (fromContext == 2 || fromContext == 3) {
            setCloseVisible(true);
        } else {
            setBackVisible(true);
        }
    }

    private Button locationSelectButton = null;

    /**
     * Views must be bound before bindClickListeners runs in onCreate. The locator starts last, so
     * its callback finds pbLocate, cityText and the other location views already set.
     */
    private void initViews() {
        cityDatabase = CityDatabase.getInstance(this);
        setTitleText(getString(R.string.select_city_title));
        locationLayout = (RelativeLayout) findViewById(R.id.rl_location);
        pbLocate = (ProgressBar) findViewById(R.id.pb_location);
        cityText = (TextView) findViewById(R.id.city_selected);
        locationTitle = (TextView)findViewById(R.id.tv_location_title);

        locationSelectButton = (Button)findViewById(R.id.btn_location_select);
        manualSelectText = (TextView)findViewById(R.id.select_city_manual_txt);
        // Wraps the label in <u> and renders it with Html.fromHtml so the manual-select link shows
        // underlined.
        manualSelectText.setText(Html.fromHtml("<u>"+getString(R.string.manual_select)+"</u>"));
        manualSelectLayout = (RelativeLayout)findViewById(R.id.rl_manual_select);
        // 显示热门城市
        cityNames = getResources().getStringArray(R.array.city);
        showHotCities(cityNames);

        searchEdit = (EditText) findViewById(R.id.et_search);
        searchEdit.setOnKeyListener(this);
        searchEdit.addTextChangedListener(new SearchTextWatcher(this));

        searchBtn = (ImageView) findViewById(R.id.bt_search);
        cityListView = (ListView) findViewById(R.id.lv_city);
        cityListView.setOnItemClickListener(this);

        btnLocate = (Button) findViewById(R.id.bt_location);
        // CityLoadCallback receives this activity; location results reach onLocationReceived
        // through forwardLocation.
        locator = ActivityHelper.locate(this, new CityLoadCallback(this));
        locator.start();
    }
    public static String getStringById(SelectCityActivity selectCityActivity,int resId){
        return selectCityActivity.getString(resId);
    }

    /**
     * Copies the tapped row's city into the selected* fields. Tapping the same row again clears
     * selectedPosition and selectedCityName, which leaves nothing chosen for the confirm button.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        CityItem item = cityItems.get(position);
        selectedCityId = item.getId();
        selectedCityName = item.getCityName();
        selectedParentId = item.getParentId();
        selectedProvinceName = item.getProvinceName();
        if (selectedPosition == position) {
            selectedPosition = -1;
            selectedCityName = null;
        } else {
            selectedPosition = position;
        }
        // Redraws the list rows after the selection change.
        cityAdapter.notifyDataSetChanged();
    }

    /**
     * Enter is handled only on ACTION_UP, so one key press triggers one search. It hides the
     * keyboard and then runs the search-button branch of onClick.
     */
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) { // 捕获键盘回车事件
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            onClick(searchBtn);
        }
        // Returning false lets the EditText keep its default handling of every key.
        return false;
    }

    // 增加软键盘调整方式
    @SuppressWarnings("deprecation")
	private void setSoftInputAdjust() {
        // The keyboard starts hidden, and the window resizes when the keyboard opens, so the list
        // is not covered.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN|WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    private String cityNames[];

    /**
     * Lays the hot-city names out four per row, and each button's tag holds its name for onTouch.
     * Example: 10 names give size = 10/4 - 1 = 1, so rows 0 and 1 hold 8 buttons and names 9 and
     * 10 get none. Fewer than 4 names give size -1 and no rows.
     */
    private void showHotCities(String[] hotCityNames) {
        TableLayout tlHotCity = (TableLayout) findViewById(R.id.tl_hotlocation);
        int size = hotCityNames.length / 4 - 1;
        for (int row = 0; row <= size; row++) {
            TableRow tableRow = new TableRow(this);
            TableRow.LayoutParams rowLp = new TableRow.LayoutParams(
                    TableRow.LayoutParams.FILL_PARENT, TableRow.LayoutParams.WRAP_CONTENT);
            tableRow.setLayoutParams(rowLp);
            for (int column = 0; column < 4; column++) {
                Button button = new Button(this);
                button.setText(hotCityNames[row * 4 + column]);
                button.setTextColor(getResources().getColor(R.color.light_gray));
                button.setTag(hotCityNames[row * 4 + column]);
                button.setOnTouchListener(this);
                button.setBackgroundResource(R.drawable.egame_hotcity_selector);
                // Resets the margins on the shared lp object on every pass; the value is the same
                // each time.
                lp.setMargins(10,10,10,10);
                button.setLayoutParams(lp);
                tableRow.addView(button); //将控件置于Container上
                hotbuttons.add(button);//保存button
            }

            tlHotCity.addView(tableRow);
        }
    }

    // 页面其他按钮处理
    protected void bindClickListeners() {
        // Hot-city buttons are not listed here; they take input through onTouch.
        btnLocate.setOnClickListener(this);
        searchBtn.setOnClickListener(this);
        locationSelectButton.setOnClickListener(this);
        manualSelectText.setOnClickListener(this);
    }

    /**
     * Routes the four clickable views: the confirm buttons for a chosen or located city, the
     * search button, and the manual-select link.
     */
    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.bt_location){   //确认所选城市
            // 判断是否选择了城市
            if (selectedCityName == null) {
                ToastUtils.show(getString(R.string.please_select_city));
                return;
            }
            // Disables both confirm buttons before submitting, so a second tap cannot start
            // another submit while this one is pending.
            setLocateEnabled(false);
            // isChangeCity is true when the chosen city has the same name as the located one.
            boolean isChangeCity = selectedCityName.equals(locatedCityName) ? true : false;
            // 埋点：手动选择城市提交
            EventReporter.reportClick(this, 21015);
            // Source 2 skips the server and returns the chosen city at once. Every other source
            // goes through submitCity, which either finishes locally or sends a request.
            if(fromContext != 2) {  //来源不是 2 时，接口提交
                submitCity(false, isChangeCity);
            }else{  //来源为 2 时，直接返回结果
                setResult(RESULT_OK, buildResultIntent(selectedCityName, selectedProvinceName, selectedCityId,
                        selectedParentId));
                finish();
            }
        }else if (viewId == R.id.bt_search){  //点击搜索
            if (TextUtils.isEmpty(searchEdit.getText().toString().trim())) {
                ToastUtils.show(getString(R.string.please_input_city));
                return;
            } else if (!isValidCityName(searchEdit.getText().toString().trim())) {
                ToastUtils.show(getString(R.string.city_name_errer));
                return;
            }

            // A new result list replaces the old one, so any previously selected row index no
            // longer applies.
            selectedPosition = -1;
            searchCity(searchEdit.getText().toString().trim());
            setSoftInputAdjust();   //增加软键盘调整方式 setSoftInputMode
        }else if (viewId == R.id.select_city_manual_txt){
            // 埋点：手动选择城市
            EventReporter.reportClick(this, 21014);
            // Swaps the location panel for the manual-select panel; the change is one-way within
            // this screen.
            locationLayout.setVisibility(View.GONE);
            manualSelectLayout.setVisibility(View.VISIBLE);
        }else if (viewId == R.id.btn_location_select){
            // Confirms the located city. submitCity still prefers a non-empty selectedCityName
            // over the location* fields.
            setLocateEnabled(false);
            if (fromContext != 2){
                submitCity(false, true);
            }else{
                setResult(RESULT_OK, buildResultIntent(locationCityName, locationProvinceName, locationCityId,
                        locationProvinceId));
                finish();
            }
        }
    }
    // 定位标题
    private TextView locationTitle;

    // 组装返回结果
    private Intent buildResultIntent(String cityName, String provinceName, int cityId,
                                     int provinceId) {
        // The extras "city_name", "province_name", "city_id" and "province_id" form the result for
        // callers of sources 2 and 3.
        Intent intent = new Intent();
        intent.putExtra("city_name", cityName);
        intent.putExtra("province_name", provinceName);
        intent.putExtra("city_id", cityId);
        intent.putExtra("province_id", provinceId);
        return intent;
    }

    /**
     * Removes every run the regex matches and accepts the name only if nothing is left. Example:
     * "Beijing" is removed as "B" then "eijing", so it is valid. A trailing "!" in "北京!" survives,
     * so that name is rejected. The empty string is also valid, which is why onClick checks
     * emptiness first.
     */
    private boolean isValidCityName(String tempCityName) {
        // The character classes cover CJK ideographs, lower and upper Latin letters, digits,
        // hyphens, underscores and whitespace. Because replaceAll keeps matching, the order of the
        // classes does not limit which mixes pass.
        String regex = "[\u4e00-\u9fa5]*[a-z]*[A-Z]*\\d*-*_*\\s*";
        String reslut = tempCityName.replaceAll(regex, "");
        return reslut.length() == 0 ? true : false;
    }

    /**
     * Shows the result list, or the no-data panel when nothing matches. Each search builds a fresh
     * adapter over the new cityItems, and cityItems is what onItemClick indexes into.
     */
    private void searchCity(String keyword) {
        if (cityDatabase != null) {
            // The keyword is lowercased before lookup.
            cityItems = cityDatabase.search(keyword.toLowerCase());
            if (cityItems.size() > 0) {
                findViewById(R.id.sv_location).setVisibility(View.GONE);
                findViewById(R.id.rl_no_search_data).setVisibility(View.GONE);
                cityListView.setVisibility(View.VISIBLE);
                cityAdapter = new CityListAdapter(this, cityItems);
                cityListView.setAdapter(cityAdapter);
            } else {
                findViewById(R.id.sv_location).setVisibility(View.GONE);
                findViewById(R.id.rl_no_search_data).setVisibility(View.VISIBLE);
                cityListView.setVisibility(View.GONE);
            }
        }
    }

    // 提交城市
    private void submitCity(boolean isAutoLocated, boolean isChangeCity) {
        // 当前城市Id
        int currentLocatedCityId;
        // Submits the manual choice when selectedCityName is non-empty, and the located city
        // otherwise. A logged-in manual submit finishes locally. An auto-locate or a logged-out
        // user sends the city to the server instead.
        int parentId;
        String currentLocatedProvinceName;
        String currentLocatedCityName;
        // 判断是定位还是手动选择城市
        // 如果是手动选择城市固定了城市
        if (TextUtils.isEmpty(selectedCityName)) {
            parentId = locationProvinceId;
            currentLocatedCityId = locationCityId;
            currentLocatedProvinceName = locationProvinceName;
            currentLocatedCityName = locationCityName;
        } else {
            parentId = selectedParentId;
            currentLocatedCityId = selectedCityId;
            currentLocatedProvinceName = selectedProvinceName;
            currentLocatedCityName = selectedCityName;
        }
        // Only a logged-in user's manual confirmation skips the request and saves straight away.
        if (AccountUtils2.isLoggedIn(this) && !isAutoLocated) {
            finishSelection(currentLocatedCityName, currentLocatedProvinceName, currentLocatedCityId, parentId);
        } else {
            FormParams formParams = new FormParams();
            formParams.put("access_token", AccountUtils2.getAccount(this).getAccessToken());
            formParams.put("province_id", String.valueOf(parentId));
            formParams.put("province_name", currentLocatedProvinceName);
            formParams.put("city_id", String.valueOf(currentLocatedCityId));
            formParams.put("city_name", currentLocatedCityName);
            // Coordinates are sent, Base64-encoded, only for automatic submits from
            // onLocationReceived.
            if (isAutoLocated) {
                if (latitude != null) {
                    formParams.put("latitude", Base64.encodeToString(latitude.getBytes(), 0));
                }
                if (longitude != null) {
                    formParams.put("longitude",
                            Base64.encodeToString(longitude.getBytes(), 0));
                }
            }
            String url = SnsUrls.setPositionUrl(formParams.toString());
            Logger.d(tag, "-----submit-----" + url);
            // The callback gets every chosen value so it can complete the selection once the
            // server answers.
            RequestManager.getInstance().request(
                    url,
                    new CitySubmitCallback(this, 32, isAutoLocated, isChangeCity, currentLocatedCityName,
                            currentLocatedProvinceName, currentLocatedCityId, parentId));
        }
    }

    /**
     * Static entry point that lets outside code complete a selection on a given activity.
     */
    public static void finishSelection(SelectCityActivity selectCityActivity, String cityName, String provinceName, int cityId,
                                       int provinceId){
            selectCityActivity.finishSelection(cityName, provinceName, cityId, provinceId);
    }
    /**
     * Saves the city through AppConfig. Source 1 then opens RankListActivity, source 3 sets the
     * result intent, and source 2 gets neither. Every source then finishes this screen.
     */
    private void finishSelection(String cityName, String provinceName, int cityId,
                                 int provinceId) {
        // The submitted city becomes the current city that the ranking list reads.
        AppConfig.saveCity(cityId, cityName, provinceId, provinceName);
        if(fromContext == 1){
            Intent intent = new Intent(SelectCityActivity.this, RankListActivity.class);
            startActivity(intent);
        }else if(fromContext == 3){
            setResult(RESULT_OK, buildResultIntent(cityName, provinceName, cityId, provinceId));
        }

        finish();
    }

    /**
     * Stops the locator and releases the shared database. A later instance gets a new one from
     * CityDatabase.getInstance in initViews.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        locator.stop();
        if(cityDatabase != null) {
            cityDatabase.close();
            cityDatabase = null;
        }
    }

    // City热门城市 可选择城市 start
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Toggles a hot-city button on finger lift. Deselecting clears selectedCityName; selecting
        // highlights only this button and loads the first database match into the selected*
        // fields.
        switch(event.getAction()){
            case MotionEvent.ACTION_UP:
                if(v.getTag() != null){
                    if(v.isSelected()){
                        v.setSelected(false);   //让此Button被选中或没选中
                        clearHotCitySelection(findCityIndex(v.getTag().toString())); //点击city后，该button返回默认状态
                    }else{
                        v.setSelected(true);
                        //当用户选择一个hot city后，其它hotCity Button恢复默认状态
                        updateHotCityStyles(findCityIndex(v.getTag().toString()));
                        // If the database has already been closed or finds no match, the button
                        // stays highlighted but the selected* fields are left unchanged.
                        if (cityDatabase != null) {
                            cityItems = cityDatabase.search(v.getTag().toString());
                            if (cityItems.size() > 0) {
                                CityItem item = cityItems.get(0);
                                selectedCityId = item.getId();
                                selectedParentId = item.getParentId();
                                selectedProvinceName = item.getProvinceName();
                                selectedCityName = item.getCityName();
                                Logger.i(tag, "cityId" +item.getId() + "provinceId"+item.getParentId());
                            }
                        }
                    }
                }

                break;
        }
        // Returning true consumes every touch event, so these buttons never reach a click
        // listener.
        return true;
    }
    /**
     * 查找城市名在热门城市中的位置
     *
     * @param cityName
     * @return 位置，未找到则返回-1
     */
    private int findCityIndex(String cityName) {
        // Linear search over cityNames; the result also indexes hotbuttons because both were
        // filled in the same order.
        int index = -1;
        for (int i = 0; i < cityNames.length; ++i) {
            if (cityName.equals(cityNames[i])) {
                return i;
            }
        }
        return index;
    }

    /**
     * 取消指定热门城市的选中状态
     *
     * @param index 在hotbuttons中的位置
     */
    private void clearHotCitySelection(int index) {
        // -1 (name not found) is ignored; otherwise this drops the choice and restores the
        // button's default look.
        if (index != -1) {
            selectedCityName = null;
            hotbuttons.get(index).setSelected(false);
            hotbuttons.get(index).setTextColor(getResources().getColor(R.color.light_gray));
        }
    }

    //更新热门城市选中状态，-2 时全部取消选中
    public static void updateHotCityStyles(SelectCityActivity selectCityActivity,int selectedIndex) {
        selectCityActivity.updateHotCityStyles(selectedIndex);
    }
    /**
     * -1 does nothing. -2 resets every button to default, as onLocationReceived does. Any other
     * value resets all the buttons and then highlights that one in white.
     */
    private void updateHotCityStyles(int selectedIndex) {
        if (selectedIndex != -1) {
            for (Button button : hotbuttons) {
                button.setSelected(false);
                button.setTextColor(getResources().getColor(R.color.light_gray));
            }
            if(selectedIndex != -2) {
                hotbuttons.get(selectedIndex).setSelected(true);
                hotbuttons.get(selectedIndex).setTextColor(getResources().getColor(R.color.white));
            }


        }

    }

    //转发百度定位结果
    public static void forwardLocation(SelectCityActivity selectCityActivity,BDLocation location){
        selectCityActivity.onLocationReceived(location);
    }
    /**
     * Shows the located city and stores its coordinates. It then resolves the city through the
     * database and, on a match, submits it automatically with isAutoLocated true.
     */
    private void onLocationReceived(BDLocation location){
        pbLocate.setVisibility(View.GONE);
        locationSelectButton.setVisibility(View.VISIBLE);
        cityText.setText(location.getCity());
        // Drops the last character of the reported city string before the database search.
        locationCityName = location.getCity().substring(0, location.getCity().length() - 1);
        String cityName = locationCityName;
        latitude = String.valueOf(location.getLatitude());
        longitude = String.valueOf(location.getLongitude());
        locationTitle.setVisibility(View.VISIBLE);
        // Clears any hot-city highlight so the located city is the one shown.
        updateHotCityStyles(-2);
        if (cityDatabase != null) {
            cityItems = cityDatabase.search(cityName);
            if (cityItems.size() != 0) {
                CityItem item = cityItems.get(0);
                locationCityId = item.getId();
                locationProvinceId = item.getParentId();
                locationProvinceName = item.getProvinceName();
                locationCityName = item.getCityName();
                locatedCityName = locationCityName;
                Logger.d(tag, "brigeCityName:"+locatedCityName);
                // 提交服务器
                submitCity(true, false);
            }
        }
    }
    public static void setLocateEnabled(SelectCityActivity selectCityActivity,boolean b){
        selectCityActivity.setLocateEnabled(b);
    }
    /**
     * Enables or disables both confirm buttons together; the static wrapper lets outside code
     * change them too.
     */
    private void setLocateEnabled(boolean b) {
        btnLocate.setClickable(b);
        btnLocate.setEnabled(b);
        locationSelectButton.setClickable(b);
        locationSelectButton.setEnabled(b);
    }

}
