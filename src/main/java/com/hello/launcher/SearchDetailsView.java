/*
 * Provides a launcher search sheet that slides down over the drag layer, showing search history,
 * shuffled trending words, live suggestions, matching installed apps, a clipboard URL row and a
 * small game grid, with results loaded into an embedded WebView. populateAndShow attaches the
 * view, binds its children with ButterKnife and wires listeners, and it loads history, trending
 * words, clipboard state and the app list only after the slide-in animation ends. handleClose
 * undoes the bus registration and pending requests, then removes the view. Typing drives
 * filterApps and a suggestions request that supersedes the previous one. search() records history
 * and either loads a result page or returns to the lists, steered by the isShowWeb, isShowCancel
 * and isShowInput flags shared by click, key and WebView callbacks.
 */
package com.hello.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.annotation.TargetApi;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.LauncherApps;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.http.SslError;
import android.os.Build;
import android.os.UserHandle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Patterns;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.SslErrorHandler;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.free.screen.caller.color.flash.phone.base.rxjava.BaseConsumerError;
import com.free.screen.caller.color.flash.phone.base.rxjava.BaseConsumerNext;
import com.free.screen.caller.color.flash.phone.base.utils.IntentHelper;
import com.free.screen.caller.color.flash.phone.data.DevicePrefMemoryHelper;
import com.free.screen.caller.color.flash.phone.data.network.NetWorkUtils;
import com.free.screen.caller.color.flash.phone.data.pref.DevicePrefHelper;
import com.free.screen.caller.color.flash.phone.evenbus.BusUtils;
import com.free.screen.caller.color.flash.phone.evenbus.eventmodel.SearchUrlRefresh;
import com.free.screen.caller.color.flash.phone.search.DesktopSearchSettingsActivity;
import com.free.screen.caller.color.flash.phone.search.DesktopSearchWebActivity;
import com.free.screen.caller.color.flash.phone.search.SuggestionsConstants;
import com.free.screen.caller.color.flash.phone.search.TrendsConstants;
import com.free.screen.caller.color.flash.phone.search.adapter.AppsAdapter;
import com.free.screen.caller.color.flash.phone.search.adapter.GameListAdapter;
import com.free.screen.caller.color.flash.phone.search.adapter.HistoryAdapter;
import com.free.screen.caller.color.flash.phone.search.adapter.SuggestionsAdapter;
import com.free.screen.caller.color.flash.phone.search.adapter.TrendingWordsAdapter;
import com.free.screen.caller.color.flash.phone.search.model.NewTrendsWordModel;
import com.free.screen.caller.color.flash.phone.search.model.ScreenApp;
import com.free.screen.caller.color.flash.phone.search.model.Toplevel;
import com.free.screen.caller.color.flash.phone.search.model.TrendingWordsModel;
import com.free.screen.caller.color.flash.phone.search.source.SearchHelper;
import com.free.screen.caller.color.flash.phone.search.source.SearchSource;
import com.free.screen.caller.color.flash.phone.search.view.HorizontalPageLayoutManager;
import com.free.screen.caller.color.flash.phone.search.view.PagingScrollHelper;
import com.free.screen.caller.color.flash.phone.ui.game.GameListBean;
import com.free.screen.caller.color.flash.phone.ui.game.GameListProvider;
import com.free.screen.caller.color.flash.phone.ui.game.WebGameFullActivity;
import com.free.screen.caller.color.flash.phone.ui.lucky.LuckyActivity;
import com.free.screen.caller.color.flash.phone.utils.AppUtils;
import com.free.screen.caller.color.flash.phone.utils.DeviceUtils;
import com.free.screen.caller.color.flash.phone.utils.NavigationMenuUtils;
import com.free.screen.caller.color.flash.phone.utils.ParserUtils;
import com.free.screen.caller.color.flash.phone.utils.RxJavaUtils;
import com.free.screen.caller.color.flash.phone.utils.Utils;
import com.free.screen.caller.color.flash.phone.utils.XMLUtils;
import com.free.screen.caller.color.flash.phone.utils.statistics.CommonStatistics;
import com.google.android.apps.nexuslauncher.CustomAppFilter;
import com.hello.launcher.touch.SwipeDetector;
import com.hello.launcher.util.ComponentKey;
import com.hello.launcher.util.TouchController;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class SearchDetailsView extends AbstractFloatingView implements BaseQuickAdapter.OnItemClickListener,
        PagingScrollHelper.onPageChangeListener, com.hello.launcher.Insettable, SwipeDetector.Listener, TouchController {

  /**
   * Picks the hot-word URL builder in search(), and is also passed to checkVisibableState as state
   * 1, the trending words section.
   */
  private static final int SEARCH_HOT_WORD = 1;
  /**
   * Picks the normal search URL builder in search(), and is also passed to checkVisibableState as
   * state 0, the history section.
   */
  private static final int SEARCH_NORMAL = 0;
  private static final String TAG = "SearchDetailsView";
  @BindView(R.id.edit_desktop_search)
  EditText editDesktopSearch;
  @BindView(R.id.rv_apps)
  RecyclerView rvApps;
  @BindView(R.id.ll_parent)
  LinearLayout llParent;
  /**
   * Element ids in the form getDomOperationStatements takes; each one becomes a getElementById
   * lookup followed by a hide and a removal in the generated script.
   */
  private static final String[] HIDE_DOM_IDS = {"sfcnt", "qslc", "navd", "sfooter"};
  /**
   * Told on open and on close, and handed the swipe detector so the caller can route touches while
   * the sheet is up.
   */
  private onCloseSheetListener mListener;
  private onWakeupVoiceListener mWakeupVoiceListener;
  /**
   * Suggestion strings from the latest completed suggestions request; setSuggestions replaces the
   * whole list before it notifies the adapter.
   */
  private ArrayList<String> suggestionsModels = new ArrayList<>();
  /**
   * Most recent searches first, capped at six by resetList, which also persists the list through
   * DevicePrefMemoryHelper.
   */
  private ArrayList<String> historyModels = new ArrayList<>();
  /**
   * Shuffled trending words kept after the cap of six in initTrendingWords; it is the source that
   * updateTrendingWords pages through.
   */
  private List<TrendingWordsModel> trendingWordsModels = new ArrayList<>();
  /**
   * The slice of trending words the adapter currently shows; click handlers index into this list,
   * so it must stay in step with the adapter.
   */
  private List<TrendingWordsModel> trendingWordsShowModels = new ArrayList<>();
  /**
   * Page cursor used by updateTrendingWords: page k covers items (k-2)*6 up to (k-1)*6, and the
   * value cycles 3,4,5,6,7,2,3 and so on.
   */
  private int mTrendingIndex = 2;
  private List<ImageView> imageViews = new ArrayList<>();
  @BindView(R.id.iv_goto_setting)
  ImageView mGotoSettingIv;
  @BindView(R.id.iv_search_refresh)
  ImageView mRefreshWordsIv;
  /**
   * Every launchable app except this one, filled on an io thread by initLocalAPP; this object also
   * serves as the lock guarding activityList.
   */
  private List<ScreenApp> mInfos = new ArrayList<>();
  /**
   * Apps whose label contains the typed text, rebuilt by filterApps on each text change and
   * backing the apps adapter.
   */
  private List<ScreenApp> mFilterInfos = new ArrayList<>();
  /**
   * True while the WebView result page is the active content; iv_goto and onKey read it to decide
   * whether to go back to the lists.
   */
  private boolean isShowWeb = false;
  /**
   * True from the moment search() starts a load until the page reaches 100% progress; while it is
   * set, the next search() call hides the web content instead of loading.
   */
  private boolean isShowCancel = false;
  /**
   * True when the text box is non-empty, so that iv_state acts as a clear button instead of
   * starting voice input.
   */
  private boolean isShowInput = false;
  /**
   * True means the clipboard URL row is suppressed, either because there is no clip or because the
   * URL is already in history; the empty-text path shows the row again only when this is false.
   */
  private boolean isShowShearPlate = true;
  private String mHomeSpeech = "";
  @BindView(R.id.progress_bar)
  ProgressBar progressBar;
  @BindView(R.id.my_web)
  WebView myWebView;
  @BindView(R.id.rv_game)
  RecyclerView mRvGame;
  @BindView(R.id.rv_suggestions)
  RecyclerView rvSuggestions;
  @BindView(R.id.rv_history)
  RecyclerView rvHistory;
  @BindView(R.id.rv_trending_words)
  RecyclerView rvTrendingWords;
  @BindView(R.id.iv_goto)
  ImageView ivGoto;
  @BindView(R.id.iv_state)
  ImageView ivState;
  @BindView(R.id.scroll_search)
  ScrollView scrollSearch;
  @BindView(R.id.ll_history)
  LinearLayout llHistory;
  @BindView(R.id.ll_apps)
  LinearLayout llApps;
  @BindView(R.id.ll_trending_words)
  LinearLayout llTrendingWords;
  @BindView(R.id.ll_suggestions)
  LinearLayout llSuggestions;
  @BindView(R.id.ll_shear_plate)
  LinearLayout llShearPlate;
  @BindView(R.id.tv_shear_plate)
  TextView tvShearPlate;
  private AppsAdapter appsAdapter;
  private HistoryAdapter historyAdapter;
  private TrendingWordsAdapter trendingWordsAdapter;
  private SuggestionsAdapter suggestionsAdapter;
  private GameListAdapter mGameListAdapter;
  private Disposable mSuggestionsModels;
  private Disposable mAskHotDisposable;

  /**
   * Launcher activities for the current user, read by isHide; it is rewritten on an io thread
   * while holding the mInfos lock, and filterApps reads it under that same lock.
   */
  protected List<LauncherActivityInfo> activityList = new ArrayList<>();
  final UserHandle user = android.os.Process.myUserHandle();
  private ObjectAnimator objectAnimator;
  /**
   * Counts page starts since the last search(); shouldOverrideUrlLoading uses it to push later
   * navigations into a separate activity.
   */
  private int count = 0;

  protected static final int RESULT_SPEECH = 2;

  /**
   * All other constructors end here; it resolves the Launcher from the context and sets up a
   * vertical swipe detector that feeds onDragStart.
   */
  public SearchDetailsView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    mLauncher = Launcher.getLauncher(context);
    mSwipeDetector = new SwipeDetector(context, this, SwipeDetector.VERTICAL);
    mInsets = new Rect();
  }

  /**
   * The mIsOpen guard makes a second close a no-op. Unregistering from the bus and disposing both
   * requests before removal keeps callbacks from touching views of a detached sheet.
   */
  @Override
  protected void handleClose(boolean b) {
    if (!mIsOpen) {
      return;
    }

    BusUtils.unregister(this);
    RxJavaUtils.dispose(mSuggestionsModels);
    RxJavaUtils.dispose(mAskHotDisposable);
    // Restores a transparent navigation bar, undoing the black colour set in populateAndShow.
    DeviceUtils.setNavigationBarColor(mLauncher, 0x00000000);
    mIsOpen = false;
    if (mListener != null) {
      mListener.onClose(mSwipeDetector);
    }
    NavigationMenuUtils.showNavigationMenuKey(mLauncher.getWindow(), true);
    mLauncher.getDragLayer().removeView(this);
  }

  /**
   * Delegates to the two-argument constructor with null attributes, which in turn passes a zero
   * default style.
   */
  public SearchDetailsView(Context context) {
    this(context, null);
  }

  public SearchDetailsView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  @Override
  public int getLogContainerType() {
    return 5;
  }

  @Override
  protected boolean isOfType(int type) {
    return (type & 0x10) != 0;
  }

  /**
   * The order matters here: the view is added to the drag layer before initView binds and wires
   * the children, and the data loaders, the bottom margin fix and the silent trend fetch run in
   * the animation end callback, so the network and package queries start only once the sheet has
   * finished sliding in.
   */
  public void populateAndShow(boolean isRefresh) {
    BusUtils.register(this);
    DeviceUtils.setNavigationBarColor(mLauncher, Color.BLACK);
    onWidgetsBound();
    mLauncher.getDragLayer().addView(this);
    // Passes zero (unspecified) measure specs so the view has a size before the slide animation
    // reads its layout.
    measure(0, 0);
    mIsOpen = true;
    if (mListener != null) {
      mListener.onOpen(mSwipeDetector);
    }
    initView();
    NavigationMenuUtils.showNavigationMenuKey(mLauncher.getWindow(), false);
    slidingAnimation(true, new AnimatorListenerAdapter() {


      @Override
      public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        initData(isRefresh);
        changeMarginWithNavigationBarHeight();
        updateWords(false);
      }
    });
  }

  /**
   * Runs after the slide-in. History goes first because checkShearPlate compares the clipboard
   * text against historyModels.
   */
  private void initData(boolean isRefresh) {
    initHistoryData();
    initTrendingWords();
    checkShearPlate();
    initLocalAPP();
  }

  /**
   * Runs a hot-word search for any non-empty text other than the literal "Search", then drops
   * focus so the keyboard closes over the results.
   */
  public void setSearchStr(String speech) {
    mHomeSpeech = speech;
    if (Utils.isNotEmptyString(mHomeSpeech) && !mHomeSpeech.equals("Search")) {
      search(mHomeSpeech, SEARCH_HOT_WORD);
      cancelFocus();
    }
  }

  /**
   * Shares mHomeSpeech with setSearchStr but only updates the hint, skipping the same "Search"
   * literal; it does nothing before the edit text is bound.
   */
  public void setSearchHintStr(String speech) {
    mHomeSpeech = speech;
    if (Utils.isNotEmptyString(mHomeSpeech) && !mHomeSpeech.equals("Search")) {
      if (editDesktopSearch != null) {
        editDesktopSearch.setHint(speech);
      }
    }
  }

  /**
   * ButterKnife.bind must come first, because every later step dereferences a bound view.
   * initTrendingWordsRv must run before initData, since initTrendingWords uses
   * trendingWordsAdapter without a null check.
   */
  private void initView() {
    ButterKnife.bind(this, this);
    initEdit();
    switchSearchEngine();
    initSettingHide();
    initWebView();
    initSuggestionsRv();
    // The voice icon is shown only when AppUtils.isIntentAvailable reports true; the same check
    // recurs wherever the icon reverts from delete to voice.
    if (!AppUtils.isIntentAvailable(getContext())) {
      ivState.setVisibility(GONE);
    } else {
      ivState.setVisibility(VISIBLE);
    }
    initHistoryRv();
    initTrendingWordsRv();
    initWebView();
  }

  /**
   * Makes the field focusable again, because cancelFocus turns focusability off, and then toggles
   * the soft keyboard through InputMethodManager.
   */
  private void getFocusAndShow() {
    editDesktopSearch.setFocusable(true);
    editDesktopSearch.setFocusableInTouchMode(true);
    editDesktopSearch.requestFocus();
    InputMethodManager imm = (InputMethodManager) mLauncher.getSystemService(Context.INPUT_METHOD_SERVICE);
    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
  }

  /**
   * Two-column grid over suggestionsModels; a tap searches that suggestion with the normal URL
   * builder after dismissing the keyboard.
   */
  private void initSuggestionsRv() {
    GridLayoutManager manager = new GridLayoutManager(getContext(), 2);
    rvSuggestions.setLayoutManager(manager);
    suggestionsAdapter = new SuggestionsAdapter(R.layout.item_history, suggestionsModels);
    rvSuggestions.setAdapter(suggestionsAdapter);
    suggestionsAdapter.setOnItemClickListener((adapter, view, position) -> {
      cancelFocus();
      search(suggestionsModels.get(position));
      CommonStatistics.sendEvent("search_associaword_click");
    });
  }

  /**
   * Asks GameListProvider for game entries and appends a trailing tile whose resId is set; clicks
   * tell the two apart by resId, where 0 opens the web game and any other value opens
   * LuckyActivity. When the provider returns null or an empty list, the grid is left without an
   * adapter.
   */
  private void initGameListRv() {
    CommonStatistics.sendEvent("onlinegame_searchrec_show");
    final ArrayList<GameListBean> mGameListBeans = GameListProvider.get().getData(3);
    final GameListBean mGameListBean = new GameListBean();
    mGameListBean.setResId(R.drawable.ic_lucky);
    if (mGameListBeans != null && mGameListBeans.size() > 0) {
      mGameListBeans.add(mGameListBean);
      GridLayoutManager manager = new GridLayoutManager(getContext(), 4);
      mRvGame.setLayoutManager(manager);
      mGameListAdapter = new GameListAdapter(mGameListBeans);
      mRvGame.setAdapter(mGameListAdapter);
      mGameListAdapter.setOnItemClickListener((adapter, view, position) -> {
        GameListBean itemGameId = (GameListBean) mGameListAdapter.getItem(position);
        if (itemGameId != null) {
          if (itemGameId.getResId() == 0) {
            WebGameFullActivity.start(getContext(), itemGameId);
          } else {
            IntentHelper.startActivity(getContext(), LuckyActivity.class);
            // Returning here means the click statistic below is sent only for game tiles, not for
            // the appended tile.
            return;
          }
        }
        CommonStatistics.sendEvent("onlinegame_searchrec_click");
      });
    }
  }

  private void initSettingHide() {
    checkVisibableState(SEARCH_HOT_WORD);
  }

  /**
   * Wires the text box so that an empty text restores history, trending words and the clipboard
   * row, while non-empty text hides them in favour of app matches and suggestions. Because
   * search() and other callers use setText, those calls also pass through afterTextChanged.
   */
  private void initEdit() {
    editDesktopSearch.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override
      public void afterTextChanged(Editable s) {
        // Example: typing "ca" hides history, trending words and the clipboard row, filters apps
        // containing "ca", turns iv_state into a delete button and requests suggestions for "ca";
        // clearing back to "" reverses each step.
        String content = s.toString();
        if (Utils.isEmptyString(content)) {
          checkVisibableState(SEARCH_NORMAL);
          checkVisibableState(SEARCH_HOT_WORD);
          llApps.setVisibility(GONE);
          if (!isShowShearPlate) llShearPlate.setVisibility(VISIBLE);
          isShowInput = false;
          ivState.setImageResource(R.drawable.ic_coice_black);
          if (!AppUtils.isIntentAvailable(getContext())) {
            ivState.setVisibility(GONE);
          }
          llSuggestions.setVisibility(GONE);
        } else {
          llHistory.setVisibility(GONE);
          llTrendingWords.setVisibility(GONE);
          llShearPlate.setVisibility(GONE);
          filterApps(content);
          isShowInput = true;
          ivState.setVisibility(VISIBLE);
          ivState.setImageResource(R.drawable.ic_delete);
          getSuggestionsModels(content);
          // Shows the suggestions section at once when the last result list is non-empty; the list
          // is refreshed when the request for this text completes.
          checkVisibableState(3);
        }

      }
    });

    // Gaining focus with text present turns iv_state into a clear button. Any other focus change
    // reverts it to the voice icon and marks the input as not clearing.
    editDesktopSearch.setOnFocusChangeListener((v, hasFocus) -> {
      if (hasFocus && !TextUtils.isEmpty(editDesktopSearch.getText())) {
        ivState.setImageResource(R.drawable.ic_delete);
        ivState.setVisibility(VISIBLE);
        isShowInput = true;
      } else {
        ivState.setImageResource(R.drawable.ic_coice_black);
        if (!AppUtils.isIntentAvailable(getContext())) {
          ivState.setVisibility(GONE);
        }
        isShowInput = false;
      }
    });

    // Tapping the field re-enables focus (cancelFocus disables it), abandons any visible result
    // page and returns to the lists. Suggestions stay up only when they are enabled and non-empty;
    // otherwise history and trending words are re-evaluated.
    editDesktopSearch.setOnClickListener(v -> {
      editDesktopSearch.setFocusable(true);
      editDesktopSearch.setFocusableInTouchMode(true);
      editDesktopSearch.requestFocus();
      DeviceUtils.showSoftKeyboard(getContext(), editDesktopSearch);
      myWebView.stopLoading();
      myWebView.removeAllViews();
      myWebView.setVisibility(View.GONE);
      scrollSearch.setVisibility(View.VISIBLE);
      if (!DevicePrefHelper.isSearchShowSuggestions() || suggestionsModels.size() <= 0) {
        checkVisibableState(SEARCH_NORMAL);
        checkVisibableState(SEARCH_HOT_WORD);
      }
      checkVisibableState(2);
      isShowWeb = false;
    });
    // Accepts both the IME search action and IME_NULL, which covers a hardware or unlabelled enter
    // key. The trimmed text is recorded and searched, and returning true consumes the action.
    editDesktopSearch.setOnEditorActionListener((v, actionId, event) -> {
      if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_NULL) {
        String str = v.getText().toString().trim();
        resetList(str);
        search(str);
        cancelFocus();
        DeviceUtils.hideSoftKeyboard(getContext(), editDesktopSearch);
        return true;
      }
      return false;
    });
    // Returning false lets the scroll view still handle the touch; the listener only uses it to
    // drop focus and the keyboard.
    scrollSearch.setOnTouchListener((v, event) -> {
      cancelFocus();
      return false;
    });
  }

  /**
   * Disposing the previous request first means only the response for the newest text reaches
   * setSuggestions. The response is XML parsed by XMLUtils into a Toplevel, and on failure the
   * section is re-evaluated against whatever suggestions are already held.
   */
  private void getSuggestionsModels(String content) {
    RxJavaUtils.dispose(mSuggestionsModels);
    mSuggestionsModels = NetWorkUtils.getInstance()
            .getUrlService()
            .getSearchSuggestions(SuggestionsConstants.getUrlSuggestionsSearch("en", content))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new BaseConsumerNext<String>() {
              @Override
              public void accept(String model) throws Exception {
                super.accept(model);
                if (Utils.isNotNull(model)) {
                  if (Utils.isNotNull(model)) {
                    setSuggestions(XMLUtils.pull2xml(model));
                  }
                }
              }
            }, new BaseConsumerError() {
              @Override
              public void accept(Throwable throwable) {
                super.accept(throwable);
                RxJavaUtils.dispose(mSuggestionsModels);
                checkVisibableState(3);
              }
            });
  }

  /**
   * Copies each complete suggestion's data string in order. Visibility and the statistic update
   * only once the adapter exists, meaning after initSuggestionsRv has run.
   */
  private void setSuggestions(Toplevel toplevel) {
    suggestionsModels.clear();
    for (int i = 0; i < toplevel.completeSuggestions.size(); i++) {
      suggestionsModels.add(toplevel.completeSuggestions.get(i).suggestion.data);
    }
    if (suggestionsAdapter != null) {
      CommonStatistics.sendEvent("search_associaword_show");
      suggestionsAdapter.notifyDataSetChanged();
      checkVisibableState(3);
    }
  }

  /**
   * Case-insensitive substring match on the app label that skips apps CustomAppFilter hides. For
   * example, "MAP" matches "Maps". Empty content clears the matches and returns before the apps
   * section is touched, and any exception is swallowed.
   */
  private void filterApps(String content) {
    try {
      mFilterInfos.clear();
      if (TextUtils.isEmpty(content)) {
        return;
      }
      // Locks against initLocalAPP, which appends to mInfos and rewrites activityList on an io
      // thread.
      synchronized (mInfos) {
        for (int i = 0; i < mInfos.size(); i++) {
          boolean isHide = isHide(getContext(), user, mInfos.get(i).getPackageName(), activityList);
          if (!isHide && mInfos.get(i).getName().toLowerCase().contains(content.toLowerCase())) {
            mFilterInfos.add(mInfos.get(i));
          }
        }
      }
      if (DevicePrefHelper.isSearchApps() && mFilterInfos.size() > 0) {
        llApps.setVisibility(VISIBLE);
      } else {
        llApps.setVisibility(GONE);
      }
      // Rebuilds the layout manager and adapter on every keystroke, so the pager starts on its
      // first page.
      initAppsRv();
    } catch (Exception e) {
    }
  }

  /**
   * Looks only at the first clip item. Text that begins with "http" in any case and passes either
   * Patterns.WEB_URL or URLUtil.isValidUrl is offered as a row, unless history already holds it.
   * Other clip text leaves the row and flag untouched, and an empty clipboard hides the row.
   */
  private void checkShearPlate() {
    try {
      ClipboardManager cm = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
      ClipData clipData = cm.getPrimaryClip();
      if (clipData != null) {
        ClipData.Item item = clipData.getItemAt(0);
        if (TextUtils.isEmpty(item.getText())) {
          return;
        }
        String content = item.getText().toString();
        if (content.toLowerCase().indexOf("http") == 0) {
          if (Patterns.WEB_URL.matcher(content).matches() || URLUtil.isValidUrl(content)) {
            isShowShearPlate = historyModels.contains(content);
            if (isShowShearPlate) {
              llShearPlate.setVisibility(GONE);
            } else {
              tvShearPlate.setText(content);
              llShearPlate.setVisibility(VISIBLE);
              CommonStatistics.sendEvent("search_URL_show");
            }
          }
        }
      } else {
        isShowShearPlate = true;
        llShearPlate.setVisibility(GONE);
      }
    } catch (Exception e) {

    }
  }

  /**
   * Appends the persisted history and then calls resetList("") to trim it to six and write it
   * back. The statistic is sent only when entries exist and the adapter is bound.
   */
  private void initHistoryData() {
    if (Utils.isNotEmptyCollection(DevicePrefMemoryHelper.getSearchHistorysNew())) {
      historyModels.addAll(DevicePrefMemoryHelper.getSearchHistorysNew());
    }
    checkVisibableState(SEARCH_NORMAL);
    resetList("");
    if (historyModels.size() > 0) {
      if (historyAdapter != null) {
        CommonStatistics.sendEvent("search_history_show");
        historyAdapter.notifyDataSetChanged();
      }
    }
  }

  /**
   * Shuffles the cached words, keeps at most six, and shows them all, so each open or refresh can
   * show a different six. The game grid is built after the trending list's layout animation ends,
   * or at once if the adapter has no data to animate.
   */
  private void initTrendingWords() {
    List<TrendingWordsModel> mWordsModels = new ArrayList<>();

    // DevicePrefHelper.getAskHotWords() must return a non-null ArrayList here; the shuffle
    // depends on it.
    ArrayList<NewTrendsWordModel> linkedList = DevicePrefHelper.getAskHotWords();
    Collections.shuffle(linkedList);
    for (NewTrendsWordModel linked : linkedList) {
      TrendingWordsModel trendingWordsModel = new TrendingWordsModel();
      trendingWordsModel.setTrendingWors(linked.getKeyword());
      mWordsModels.add(trendingWordsModel);
    }
    trendingWordsModels.clear();
    trendingWordsShowModels.clear();
    if (mWordsModels.size() > 6) {
      trendingWordsModels.addAll(mWordsModels.subList(0, 6));
    } else {
      trendingWordsModels.addAll(mWordsModels);
    }
    if (trendingWordsModels.size() > 6) {
      trendingWordsShowModels.addAll(trendingWordsModels.subList(0, 6));
    } else {
      trendingWordsShowModels.addAll(trendingWordsModels);
    }
    trendingWordsAdapter.getData();
    if (trendingWordsAdapter.getData().size() > 0) {
      rvTrendingWords.setLayoutAnimationListener(new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
          initGameListRv();
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
      });
    } else {
      initGameListRv();
    }
    trendingWordsAdapter.notifyDataSetChanged();
    checkVisibableState(SEARCH_HOT_WORD);
  }

  /**
   * Advances the page cursor and shows six words from trendingWordsModels, rebuilding the adapter,
   * animation and grid. For example, the cursor moving from 2 to 3 selects items 6 to 12, and only
   * when the list holds at least 12 items; otherwise the shown list is left cleared.
   */
  private void updateTrendingWords() {
    trendingWordsShowModels.clear();
    mTrendingIndex++;
    if (mTrendingIndex == 8) {
      mTrendingIndex = 2;
    }
    int fromInde = (mTrendingIndex - 2) * 6;
    int toIndex = (mTrendingIndex - 1) * 6;
    if (trendingWordsModels.size() >= (mTrendingIndex - 1) * 6) {
      List<TrendingWordsModel> models = trendingWordsModels.subList(fromInde, toIndex > trendingWordsModels.size() ? trendingWordsModels.size() : toIndex);
      trendingWordsShowModels.addAll(models);
      trendingWordsAdapter = new TrendingWordsAdapter(R.layout.item_trending_words, trendingWordsShowModels);
      rvTrendingWords.setAdapter(trendingWordsAdapter);
      LayoutAnimationController animationController = AnimationUtils.loadLayoutAnimation(getContext(), R.anim.recycler_anim);
      rvTrendingWords.setLayoutAnimation(animationController);
      rvTrendingWords.setLayoutManager(new GridLayoutManager(getContext(), 2));
      trendingWordsAdapter.setOnItemClickListener((adapter, view, position) -> {
        cancelFocus();
        if (DevicePrefHelper.isSearchShowHistory()) {
          llHistory.setVisibility(VISIBLE);
        }
        search(trendingWordsShowModels.get(position).getTrendingWors(), SEARCH_HOT_WORD);
        CommonStatistics.sendEvent("search_trendingwords_click");
      });
      checkVisibableState(SEARCH_HOT_WORD);
    }
  }

  /**
   * Builds the app list off the main thread. The map step does all the work as a side effect, the
   * observer ignores every signal, and an OutOfMemoryError while loading icons stops the loop with
   * whatever was collected so far.
   */
  private void initLocalAPP() {
    Observable.just(mLauncher.getPackageManager()).map(new Function<PackageManager, Void>() {
      @Override
      public Void apply(@NonNull PackageManager packageManager) {
        try {
          // A null package asks LauncherApps for every launcher activity of this user; the result
          // feeds isHide.
          List<LauncherActivityInfo> launcherActivities = ((LauncherApps) mLauncher.getSystemService(Context.LAUNCHER_APPS_SERVICE)).getActivityList(null, user);
          synchronized (mInfos) {
            activityList.clear();
            activityList.addAll(launcherActivities);
          }
          final Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
          mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
          final List<ResolveInfo> resolveInfos = packageManager.queryIntentActivities(mainIntent, 0);
          for (ResolveInfo info : resolveInfos) {
            String packageName = info.activityInfo.packageName;
            // Skips this launcher's own package so it never appears among the app matches.
            if (packageName.equals(mLauncher.getApplicationContext().getPackageName())) continue;
            {
              ScreenApp item = new ScreenApp();
              item.setIcon(info.activityInfo.applicationInfo.loadIcon(packageManager));
              item.setName(info.activityInfo.applicationInfo.loadLabel(packageManager).toString());
              item.setPackageName(packageName);
              synchronized (mInfos) {
                mInfos.add(item);
              }
            }
          }
        } catch (OutOfMemoryError er) {

        }
        return null;
      }
    }).observeOn(Schedulers.io()).subscribeOn(Schedulers.io())
            .subscribe(new Observer<Void>() {
              @Override
              public void onSubscribe(Disposable d) {

              }

              @Override
              public void onNext(Void aVoid) {

              }

              @Override
              public void onError(Throwable e) {

              }

              @Override
              public void onComplete() {

              }
            });
  }

  /**
   * Takes the first activity whose package equals positionPackage and asks CustomAppFilter whether
   * that component is hidden for the user; a package with no matching activity counts as visible.
   */
  private boolean isHide(Context context, UserHandle user, String positionPackage, List<LauncherActivityInfo> lists) {
    LauncherActivityInfo activityInfo = null;
    for (LauncherActivityInfo info : lists) {
      String componentPackagename = info.getComponentName().getPackageName();
      if (TextUtils.equals(componentPackagename, positionPackage)) {
        activityInfo = info;
        break;
      }
    }
    if (activityInfo != null) {
      ComponentName componentName = activityInfo.getComponentName();
      ComponentKey keyApp = new ComponentKey(componentName, user);
      return CustomAppFilter.isHidden(context, keyApp);
    } else {
      return false;
    }
  }

  /**
   * Configures the result WebView: SSL errors cancel the load, later navigations move into
   * DesktopSearchWebActivity, and progress toggles between the progress bar and the page.
   */
  private void initWebView() {
    WebSettings webSettings = myWebView.getSettings();
    webSettings.setJavaScriptEnabled(true);
    webSettings.setDomStorageEnabled(true);
    myWebView.setWebViewClient(new WebViewClient() {
      @Override
      public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
        sslErrorHandler.cancel();
      }

      // After search() sets count to 0, the first page start makes it 1. A link followed then
      // loads in place and makes it 2, and the next navigation with count at 2 opens
      // DesktopSearchWebActivity and marks the web as shown.
      @Override
      public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (count == 2) {
          Intent intent = new Intent(getContext(), DesktopSearchWebActivity.class);
          intent.putExtra("url", url);
          getContext().startActivity(intent);
          isShowWeb = true;
          return true;
        }
        view.loadUrl(url);
        return false;
      }

      // Clears the back/forward list each time an entry is recorded, which limits what onKey's
      // goBack can reach.
      @Override
      public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
        super.doUpdateVisitedHistory(view, url, isReload);
        view.clearHistory();
      }

      @Override
      public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        count++;
      }
    });
    myWebView.setWebChromeClient(new WebChromeClient() {
      @Override
      public void onProgressChanged(WebView view, int newProgress) {
        // At 100% the page is shown and isShowCancel is reset, so the next search() loads a new
        // page rather than hiding this one. iv_goto becomes the input icon that iv_goto's click
        // reads through isShowWeb.
        if (newProgress == 100) {
          progressBar.setVisibility(GONE);
          isShowWeb = true;
          isShowCancel = false;
          myWebView.setVisibility(View.VISIBLE);
          ivState.setImageResource(R.drawable.ic_coice_black);
          if (AppUtils.isIntentAvailable(getContext())) {
            ivState.setVisibility(VISIBLE);
          } else {
            ivState.setVisibility(GONE);
          }
          ivGoto.setImageResource(R.drawable.ic_input_black);
          CommonStatistics.sendEvent("search_result_page_show");
        } else {
          progressBar.setVisibility(View.VISIBLE);
          myWebView.setVisibility(View.GONE);
          progressBar.setProgress(newProgress);
        }
        super.onProgressChanged(view, newProgress);
      }
    });
  }

  /**
   * Two-column trending grid over trendingWordsShowModels with the recycler_anim layout animation.
   * A tap shows the history section when enabled, since the search adds an entry, and runs a
   * hot-word search.
   */
  private void initTrendingWordsRv() {
    trendingWordsAdapter = new TrendingWordsAdapter(R.layout.item_trending_words, trendingWordsShowModels);
    rvTrendingWords.setAdapter(trendingWordsAdapter);
    LayoutAnimationController animationController = AnimationUtils.loadLayoutAnimation(getContext(), R.anim.recycler_anim);
    rvTrendingWords.setLayoutAnimation(animationController);
    rvTrendingWords.setLayoutManager(new GridLayoutManager(getContext(), 2));
    trendingWordsAdapter.setOnItemClickListener((adapter, view, position) -> {
      cancelFocus();
      if (DevicePrefHelper.isSearchShowHistory()) {
        llHistory.setVisibility(VISIBLE);
      }
      search(trendingWordsShowModels.get(position).getTrendingWors(), SEARCH_HOT_WORD);
      CommonStatistics.sendEvent("search_trendingwords_click");
    });
  }

  /**
   * Moves str to the front, dropping any earlier copy, trims to six and persists. For example,
   * [a,b,c,d,e,f] with "x" becomes [x,a,b,c,d,e], and with "c" becomes [c,a,b,d,e,f]. An empty str
   * only trims and saves.
   */
  private void resetList(String str) {
    if (!TextUtils.isEmpty(str)) {
      historyModels.remove(str);
      historyModels.add(0, str);
    }
    if (historyModels.size() > 6) {
      ArrayList<String> datas = new ArrayList<>(historyModels);
      historyModels.clear();
      for (int i = 0; i < 6; i++) {
        historyModels.add(datas.get(i));
      }
    }
    DevicePrefMemoryHelper.putSearchHistorysNew(historyModels);
    if (historyAdapter != null) {
      historyAdapter.notifyDataSetChanged();
    }
  }

  private void initHistoryRv() {
    GridLayoutManager manager = new GridLayoutManager(getContext(), 2);
    rvHistory.setLayoutManager(manager);
    historyAdapter = new HistoryAdapter(R.layout.item_history, historyModels);
    historyAdapter.setOnItemClickListener(this);
    rvHistory.setAdapter(historyAdapter);
  }

  /**
   * Pages apps two rows by four columns per page; a tap launches the app by package name.
   */
  private void initAppsRv() {
    HorizontalPageLayoutManager manager = new HorizontalPageLayoutManager(2, 4);
    rvApps.setLayoutManager(manager);
    appsAdapter = new AppsAdapter(R.layout.item_apps, mFilterInfos);
    appsAdapter.setOnItemClickListener((adapter, view, position) -> {
      cancelFocus();
      startAPP(mFilterInfos.get(position).getPackageName());
    });
    rvApps.setAdapter(appsAdapter);
  }

  /**
   * Packages with no launch intent are ignored silently.
   */
  private void startAPP(String packageName) {
    PackageManager packageManager = getContext().getPackageManager();
    Intent intent = packageManager.getLaunchIntentForPackage(packageName);
    if (intent != null) {
      getContext().startActivity(intent);
    }
  }

  /**
   * Opens the URL in DesktopSearchWebActivity instead of the embedded WebView.
   */
  private void startNewWeb(String url) {
    Intent intent = new Intent(getContext(), DesktopSearchWebActivity.class);
    intent.putExtra("url", url);
    getContext().startActivity(intent);
  }

  private void search(String str) {
    search(str, SEARCH_NORMAL);
  }

  /**
   * Acts as a toggle. When a load started by an earlier call is still below 100% (isShowCancel),
   * this call hides the web and returns to the lists without loading. Otherwise it resets the page
   * counter, records history, and loads the URL that the current SearchSource builds for the type.
   * Other type values load nothing but still switch to web mode.
   */
  private void search(String str, int type) {
    count = 0;
    resetList(str);
    // Setting the text runs afterTextChanged, which also filters apps and requests suggestions for
    // str.
    editDesktopSearch.setText(str);
    if (isShowCancel) {
      myWebView.stopLoading();
      myWebView.removeAllViews();
      myWebView.setVisibility(View.GONE);
      scrollSearch.setVisibility(View.VISIBLE);
      isShowWeb = false;
      isShowCancel = false;
      ivState.setVisibility(VISIBLE);
    } else {
      SearchSource searchSource = SearchHelper.getSearchSource(getContext());
      if (type == SEARCH_NORMAL) {
        String encodeUrl = searchSource.getSearchUrl(str);
        myWebView.loadUrl(encodeUrl);
      } else if (type == SEARCH_HOT_WORD) {
        String encodeUrl = searchSource.getHotWordUrl(str);
        myWebView.loadUrl(encodeUrl);
      }
      isShowWeb = true;
      scrollSearch.setVisibility(View.GONE);
      ivGoto.setImageResource(R.drawable.ic_delete);
      ivState.setVisibility(GONE);
      isShowCancel = true;
    }
  }

  /**
   * Turning focusability off is what actually drops focus; every path that needs typing again
   * turns it back on.
   */
  private void cancelFocus() {
    editDesktopSearch.setFocusable(false);
    DeviceUtils.hideSoftKeyboard(getContext(), editDesktopSearch);
  }

  @OnClick({R.id.ll_shear_plate,
          R.id.iv_state,
          R.id.iv_goto_setting,
          R.id.iv_goto,
          R.id.iv_clear_history,
          R.id.iv_search_refresh})
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.iv_goto_setting:
        DeviceUtils.hideSoftKeyboard(getContext(), editDesktopSearch);
        getContext().startActivity(new Intent(getContext(), DesktopSearchSettingsActivity.class));
        CommonStatistics.sendEvent("search_setting_click");
        break;
      case R.id.iv_search_refresh:
        updateWords(true);
        // Spins the refresh icon until updateWords' success or error callback clears the
        // animation.
        rotate(mRefreshWordsIv);
        break;
      case R.id.iv_state:
        if (isShowInput) {
          ivState.setImageResource(R.drawable.ic_coice_black);
          editDesktopSearch.setText("");
          isShowInput = false;
          break;
        }
        if (mWakeupVoiceListener != null) {
          mWakeupVoiceListener.onWakeupVoice();
        }
        break;
      case R.id.iv_goto:
        if (isShowWeb) {
          editDesktopSearch.setText("");
          editDesktopSearch.setFocusable(true);
          editDesktopSearch.setFocusableInTouchMode(true);
          editDesktopSearch.requestFocus();
          DeviceUtils.showSoftKeyboard(getContext(), editDesktopSearch);
          myWebView.stopLoading();
          myWebView.removeAllViews();
          myWebView.setVisibility(View.GONE);
          scrollSearch.setVisibility(View.VISIBLE);
          checkVisibableState(SEARCH_NORMAL);
          checkVisibableState(SEARCH_HOT_WORD);
          llApps.setVisibility(GONE);
          isShowWeb = false;
        } else if (!TextUtils.isEmpty(editDesktopSearch.getText())) {
          search(editDesktopSearch.getText().toString());
        }
        CommonStatistics.sendEvent("search_page_search_click");
        cancelFocus();
        break;
      case R.id.iv_clear_history:
        cancelFocus();
        clearAnimator(1000, llHistory);
        CommonStatistics.sendEvent("search_history_clear_click");
        break;
      case R.id.ll_shear_plate:
        startNewWeb(tvShearPlate.getText().toString());
        resetList(tvShearPlate.getText().toString());
        llShearPlate.setVisibility(GONE);
        isShowShearPlate = true;
        cancelFocus();
        checkVisibableState(SEARCH_NORMAL);
        break;
    }
  }

  /**
   * Fades the view out over the given time and clears and persists history only when the fade
   * ends, so the list stays intact while the animation runs.
   */
  private void clearAnimator(int duration, View view) {
    AlphaAnimation anim = new AlphaAnimation(1.0f, 0.0f);
    anim.setDuration(duration);
    view.startAnimation(anim);
    anim.setAnimationListener(new Animation.AnimationListener() {
      @Override
      public void onAnimationStart(Animation animation) {

      }

      @Override
      public void onAnimationEnd(Animation animation) {
        historyModels.clear();
        DevicePrefMemoryHelper.putSearchHistorysNew(historyModels);
        llHistory.setVisibility(GONE);
      }

      @Override
      public void onAnimationRepeat(Animation animation) {

      }
    });
  }

  /**
   * Makes the selected page dot 7dp and yellow after resetting every dot to 6dp and gray; only the
   * first three pages send a statistic.
   */
  @Override
  public void onPageChange(int index) {
    resetAllImg();
    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DeviceUtils.dpToPx(7), DeviceUtils.dpToPx(7));
    params.setMargins(DeviceUtils.dpToPx(7), 0, DeviceUtils.dpToPx(7), 0);
    imageViews.get(index).setImageResource(R.drawable.img_yellow);
    imageViews.get(index).setLayoutParams(params);
    switch (index) {
      case 0:
        CommonStatistics.sendEvent("search_trendingwords_firstpage_show");
        break;
      case 1:
        CommonStatistics.sendEvent("search_trendingwords_secondpage_show");
        break;
      case 2:
        CommonStatistics.sendEvent("search_trendingwords_thirdpage_show");
        break;
    }
  }

  private void resetAllImg() {
    for (int i = 0; i < imageViews.size(); i++) {
      LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DeviceUtils.dpToPx(6), DeviceUtils.dpToPx(6));
      params.setMargins(DeviceUtils.dpToPx(7), 0, DeviceUtils.dpToPx(7), 0);
      imageViews.get(i).setLayoutParams(params);
      imageViews.get(i).setImageResource(R.drawable.img_gray);
    }
  }

  /**
   * States: 0 is history, 1 is trending words, 2 is app matches and 3 is suggestions. Each section
   * is visible only when its DevicePrefHelper switch is on and its list is non-empty, and other
   * values change nothing.
   */
  private void checkVisibableState(int state) {
    switch (state) {
      case 0:
        if (DevicePrefHelper.isSearchShowHistory() && historyModels.size() > 0) {
          llHistory.setVisibility(VISIBLE);
        } else {
          llHistory.setVisibility(GONE);
        }
        break;
      case 1:
        if (DevicePrefHelper.isSearchShowTrendingWords() && trendingWordsModels.size() > 0) {
          llTrendingWords.setVisibility(VISIBLE);
        } else {
          llTrendingWords.setVisibility(GONE);
        }
        break;
      case 2:
        if (DevicePrefHelper.isSearchApps() && mFilterInfos.size() > 0) {
          llApps.setVisibility(VISIBLE);
        } else {
          llApps.setVisibility(GONE);
        }
        break;
      case 3:
        if (DevicePrefHelper.isSearchShowSuggestions() && suggestionsModels.size() > 0) {
          llSuggestions.setVisibility(VISIBLE);
        } else {
          llSuggestions.setVisibility(GONE);
        }
        break;
    }
  }

  /**
   * Handles string events from the settings screen. The trending words and suggestions events
   * follow the preference alone, regardless of list size, and enabling suggestions refetches them
   * for the current text.
   */
  @Subscribe
  public void onReceive(String event) {
    if (TextUtils.equals(event, "EVENT_SEARCH_SHOW_TRENDING_WORDS")) {
      if (DevicePrefHelper.isSearchShowTrendingWords()) {
        llTrendingWords.setVisibility(VISIBLE);
      } else {
        llTrendingWords.setVisibility(GONE);
      }
    } else if (TextUtils.equals(event, "EVENT_SEARCH_SHOW_HISTORY")) {
      checkVisibableState(SEARCH_NORMAL);
    } else if (TextUtils.equals(event, "EVENT_SEARCH_SHOW_SUGGESTIONS")) {
      if (DevicePrefHelper.isSearchShowSuggestions()) {
        llSuggestions.setVisibility(VISIBLE);
        getSuggestionsModels(editDesktopSearch.getText().toString());
      } else {
        llSuggestions.setVisibility(GONE);
      }
    } else if (TextUtils.equals(event, "EVENT_SWITCH_SEARCH_ENGINE")) {
      switchSearchEngine();
    }
  }

  /**
   * Builds a javascript: URL holding one self-invoking function. For {"a"} it yields
   * "javascript:(function() { var item = document.getElementById('a');item.style.display =
   * 'none';item.parentNode.removeChild(item);})()", and each further id repeats the middle three
   * statements.
   */
  public static String getDomOperationStatements(String[] hideDomIds) {
    StringBuilder builder = new StringBuilder();
    builder.append("javascript:(function() { ");
    for (String id : hideDomIds) {
      builder.append("var item = document.getElementById('");
      builder.append(id);
      builder.append("');");
      builder.append("item.style.display = 'none';");
      builder.append("item.parentNode.removeChild(item);");
    }
    builder.append("})()");
    return builder.toString();
  }

  /**
   * Shows the icon for engines 0, 1 and 2; any other value falls back to the icon for 0.
   */
  private void switchSearchEngine() {
    switch (DevicePrefHelper.getSearchEngine()) {
      case 0:
        mGotoSettingIv.setImageResource(R.drawable.ic_search_hello);
        break;
      case 1:
        mGotoSettingIv.setImageResource(R.drawable.img_google);
        break;
      case 2:
        mGotoSettingIv.setImageResource(R.drawable.ic_search_yahoo);
        break;
      default:
        mGotoSettingIv.setImageResource(R.drawable.ic_search_hello);
        break;
    }
  }

  @Override
  protected void onVisibilityChanged(@NonNull View view, int i) {
    super.onVisibilityChanged(view, i);
  }

  @Override
  protected void onWindowVisibilityChanged(int visibility) {
    super.onWindowVisibilityChanged(visibility);
  }

  /**
   * Stops the slide animation so its end callback cannot start data loading on a detached view.
   */
  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    cancelAnimation();
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    // Posts a SearchUrlRefresh on the bus each time the sheet is attached.
    BusUtils.post(new SearchUrlRefresh());
  }

  /**
   * Fetches trending words and caches them. Only a refresh click (isClick) rebuilds the list from
   * the cache, while the call on open refreshes the cache for next time. On failure a click still
   * reshuffles any cached words, and both paths stop the refresh spinner.
   */
  private void updateWords(boolean isClick) {
    RxJavaUtils.dispose(mAskHotDisposable);
    mAskHotDisposable = NetWorkUtils.getInstance()
            .getUrlService()
            .getSearchTrends(TrendsConstants.getUrlTrendsSearch())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new BaseConsumerNext<String>() {
              @Override
              public void accept(String model) throws Exception {
                super.accept(model);
                if (Utils.isNotNull(model)) {
                  ArrayList<NewTrendsWordModel> models = ParserUtils.parseJson(model, NewTrendsWordModel.class);
                  if (Utils.isNotNull(models)) {
                    DevicePrefHelper.putAskHotWords(models);
                    if (isClick) {
                      mRefreshWordsIv.clearAnimation();
                      initTrendingWords();
                      LayoutAnimationController animationController = AnimationUtils.loadLayoutAnimation(getContext(), R.anim.recycler_anim);
                      rvTrendingWords.setLayoutAnimation(animationController);
                    }
                  }
                }
              }
            }, new BaseConsumerError() {
              @Override
              public void accept(Throwable throwable) {
                super.accept(throwable);
                mRefreshWordsIv.clearAnimation();
                RxJavaUtils.dispose(mAskHotDisposable);
                ArrayList<NewTrendsWordModel> linkedList = DevicePrefHelper.getAskHotWords();
                if (linkedList != null && linkedList.size() != 0) {
                  if (isClick) {
                    initTrendingWords();
                    LayoutAnimationController animationController = AnimationUtils.loadLayoutAnimation(getContext(), R.anim.recycler_anim);
                    rvTrendingWords.setLayoutAnimation(animationController);
                  }
                }
              }
            });
  }

  /**
   * Spins the view endlessly around its centre at 500ms per turn; callers must clear the animation
   * to stop it.
   */
  public void rotate(View view) {
    RotateAnimation rotateAnimation = new RotateAnimation(0, 360, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
    LinearInterpolator linearInterpolator = new LinearInterpolator();
    rotateAnimation.setInterpolator(linearInterpolator);
    rotateAnimation.setRepeatCount(Animation.INFINITE);
    rotateAnimation.setRepeatMode(Animation.RESTART);
    view.setAnimation(rotateAnimation);
    rotateAnimation.setDuration(500);
    view.startAnimation(rotateAnimation);
  }

  /**
   * Setting the duration to 0 before cancel makes the animator jump to its end state; the field is
   * nulled so a later call does nothing.
   */
  private void cancelAnimation() {
    if (objectAnimator != null) {
      objectAnimator.setDuration(0);
      objectAnimator.cancel();
    }
    objectAnimator = null;
  }

  /**
   * Slides llParent over 350ms between one screen height above and its resting position; expand
   * moves it down into place, collapse moves it back up.
   */
  private void slidingAnimation(boolean expand, AnimatorListenerAdapter listener) {
    PropertyValuesHolder pvh1 = expand ? PropertyValuesHolder.ofFloat("translationY",
            -mLauncher.getResources().getDisplayMetrics().heightPixels, 0f) : PropertyValuesHolder.ofFloat("translationY",
            0f, -mLauncher.getResources().getDisplayMetrics().heightPixels);
    objectAnimator = LauncherAnimUtils.ofPropertyValuesHolder(llParent, pvh1).setDuration(350);
    if (listener != null) {
      objectAnimator.addListener(listener);
    }
    objectAnimator.start();
  }

  /**
   * Lifts the WebView's bottom edge above the navigation bar; when getBackButtonHeight gives 0 the
   * layout is left as is.
   */
  private void changeMarginWithNavigationBarHeight() {
    if (getBackButtonHeight() == 0) {
      return;
    }
    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) myWebView.getLayoutParams();
    layoutParams.bottomMargin = getBackButtonHeight();
    myWebView.setLayoutParams(layoutParams);
  }

  /**
   * Returns the system navigation_bar_height dimension in pixels when hasNavBar is true and the
   * resource exists, otherwise 0.
   */
  public int getBackButtonHeight() {
    if (hasNavBar(mLauncher)) {
      Resources resources = getResources();
      int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
      if (resourceId > 0) {
        return resources.getDimensionPixelSize(resourceId);
      }
    }
    return 0;
  }

  /**
   * Starts from the framework's config_showNavigationBar flag, then lets the qemu.hw.mainkeys
   * property override it, with "1" forcing false and "0" forcing true. Without the flag, it
   * reports a bar when there is no permanent menu key.
   */
  @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
  public static boolean hasNavBar(Context context) {
    Resources res = context.getResources();
    int resourceId = res.getIdentifier("config_showNavigationBar", "bool", "android");
    if (resourceId != 0) {
      boolean hasNav = res.getBoolean(resourceId);
      String sNavBarOverride = getNavBarOverride();
      if ("1".equals(sNavBarOverride)) {
        hasNav = false;
      } else if ("0".equals(sNavBarOverride)) {
        hasNav = true;
      }
      return hasNav;
    } else {
      return !ViewConfiguration.get(context).hasPermanentMenuKey();
    }
  }

  /**
   * Reads the hidden SystemProperties.get through reflection. It returns null below KitKat and
   * when any Throwable occurs.
   */
  private static String getNavBarOverride() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
      try {
        Class c = Class.forName("android.os.SystemProperties");
        Method m = c.getDeclaredMethod("get", String.class);
        m.setAccessible(true);
        return (String) m.invoke(null, "qemu.hw.mainkeys");
      } catch (Throwable e) {
      }
    }
    return null;
  }

  @Override
  public boolean onDrag(float displacement, float displacementShift) {
    return false;
  }

  /**
   * Any drag the swipe detector recognises closes the sheet at once; onDrag and onDragEnd do
   * nothing.
   */
  @Override
  public void onDragStart(boolean start) {
    close(true);
  }

  @Override
  public void onDragEnd(float velocity, boolean fling) {

  }

  public void setCloseSheetListener(onCloseSheetListener listener) {
    mListener = listener;
  }

  public void setWakeupVoiceListener(onWakeupVoiceListener listener) {
    mWakeupVoiceListener = listener;
  }

  protected Launcher mLauncher;
  private Rect mInsets;
  private SwipeDetector mSwipeDetector;

  /**
   * Only horizontal padding follows the insets, by the change since the last call. For example, a
   * left inset going from 0 to 48 adds 48 to the left padding, and repeating the same insets adds
   * 0.
   */
  @Override
  public void setInsets(Rect insets) {
    int leftInset = insets.left - mInsets.left;
    int rightInset = insets.right - mInsets.right;
    int bottomInset = insets.bottom - mInsets.bottom;
    mInsets.set(insets);
    setPadding(getPaddingLeft() + leftInset, getPaddingTop(),
            getPaddingRight() + rightInset, getPaddingBottom());
  }

  @Override
  public boolean onControllerTouchEvent(MotionEvent ev) {
    return mSwipeDetector.onTouchEvent(ev);
  }

  /**
   * Configures scroll detection from the detector's idle state, feeds it the event, and intercepts
   * only once it is dragging or settling.
   */
  @Override
  public boolean onControllerInterceptTouchEvent(MotionEvent ev) {
    int directionsToDetectScroll = mSwipeDetector.isIdleState() ? 2 : 0;
    mSwipeDetector.setDetectableScrollConditions(directionsToDetectScroll, false);
    mSwipeDetector.onTouchEvent(ev);
    return mSwipeDetector.isDraggingOrSettling();
  }

  public interface onCloseSheetListener {

    void onOpen(SwipeDetector handler);

    void onClose(SwipeDetector handler);
  }

  public interface onWakeupVoiceListener {
    void onWakeupVoice();
  }

  /**
   * Back handling returns true when consumed. Non-empty text is cleared and forces the web-exit
   * branch, and a visible page is hidden in favour of the lists. Otherwise it stops the refresh
   * spinner, cancels the trend request and returns false so the caller can close the sheet.
   */
  public boolean onKey() {
    if (!TextUtils.isEmpty(editDesktopSearch.getText())) {
      editDesktopSearch.setText("");
      isShowWeb = true;
    }
    if (myWebView.canGoBack()) {
      myWebView.goBack();
    }
    if (isShowWeb) {
      myWebView.stopLoading();
      myWebView.removeAllViews();
      myWebView.setVisibility(View.GONE);
      scrollSearch.setVisibility(View.VISIBLE);
      if (isShowShearPlate) {
        llShearPlate.setVisibility(GONE);
      }
      isShowWeb = false;
      return true;
    } else {
      mRefreshWordsIv.clearAnimation();
      RxJavaUtils.dispose(mAskHotDisposable);
    }
    return false;
  }

  /**
   * History taps open a URL-like entry (leading "http" plus a URL pattern match) in a separate
   * activity and move it to the front; any other entry is searched normally. Exceptions are
   * swallowed, and the statistic is sent either way.
   */
  @Override
  public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    cancelFocus();
    try {
      if (TextUtils.isEmpty(historyModels.get(position).toLowerCase())) {
        return;
      }
      if (historyModels.get(position).toLowerCase().indexOf("http") == 0) {
        if (Patterns.WEB_URL.matcher(historyModels.get(position)).matches() || URLUtil.isValidUrl(historyModels.get(position))) {
          startNewWeb(historyModels.get(position));
          resetList(historyModels.get(position));
        } else {
          search(historyModels.get(position));
        }
      } else {
        search(historyModels.get(position));
      }
    } catch (Exception e) {
    }
    CommonStatistics.sendEvent("search_history_click");
  }

  /**
   * Fills the box with the voice result and searches it normally; setText also triggers
   * suggestions and app filtering.
   */
  public void setWakeupVoiceResult(String str) {
    editDesktopSearch.setText(str);
    search(str);
    cancelFocus();
  }

}
