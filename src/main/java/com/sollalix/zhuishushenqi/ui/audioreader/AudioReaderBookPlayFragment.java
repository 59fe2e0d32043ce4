/*
 * Drives the audiobook player page. It takes the book id, source tag and cover URL from the host
 * AudioReaderBookPlayActivity and mirrors the player's state in its buttons and spinning cover. It
 * lets the user play, pause, skip, seek, pick a chapter, add the book to the shelf and set a sleep
 * timer. The player is the CacheUtil singleton, and its bookId tells the page whether this book is
 * already loaded. For any source except the KUWO tag, loadTracks asks CommonRequest for the album,
 * requestTracks builds the paged track request, and onTracksLoaded either starts playback or only
 * builds the chapter list before recording history. Book switches arrive as HistoryEvent between
 * onStart and onStop, and the player status listener is attached from onCreateView to
 * onDestroyView.
 */
package com.sollalix.zhuishushenqi.ui.audioreader;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.squareup.otto.Subscribe;
import com.spriteapp.fasterreader.R;
import com.sollalix.zhuishushenqi.adapter.TrackListAdapter;
import com.sollalix.zhuishushenqi.db.AudioReaderHistoryRecord;
import com.sollalix.zhuishushenqi.db.AudioRecord;
import com.sollalix.zhuishushenqi.event.AudioRecordEvent;
import com.sollalix.zhuishushenqi.event.BookPlaybackEvent;
import com.sollalix.zhuishushenqi.event.BusProvider;
import com.sollalix.zhuishushenqi.event.HistoryEvent;
import com.sollalix.zhuishushenqi.event.PlayStateEvent;
import com.sollalix.zhuishushenqi.model.AlbumSerialized;
import com.sollalix.zhuishushenqi.util.CacheUtil;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.sollalix.zhuishushenqi.util.audio.PlaybackUtil;
import com.sollalix.zhuishushenqi.widget.ScrollLoadListView;
import com.ximalaya.ting.android.opensdk.datatrasfer.CommonRequest;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.player.service.IXmPlayerStatusListener;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AudioReaderBookPlayFragment extends Fragment
  implements View.OnClickListener, AdapterView.OnItemClickListener, SeekBar.OnSeekBarChangeListener
{
  private LinearLayout bookshelfLayout;
  /**
   * Compared with the player's bookId to tell whether this book is already loaded; replaced when a
   * HistoryEvent arrives.
   */
  String bookId;
  CircleImageView coverView;
  TextView currentTimeView;
  private TextView descView;
  private LinearLayout listingLayout;
  private ImageButton nextButton;
  private ImageButton prevButton;
  SeekBar seekBar;
  private ImageView playPauseButton;
  /**
   * Only "AUDIOBOOK_TAG_KUWO" is tested for; any other value makes loadTracks request the album
   * through CommonRequest.
   */
  private String sourceTag;
  TextView titleView;
  TextView totalTimeView;
  private String coverUrl;
  private LinearLayout timerLayout;
  TrackListAdapter trackAdapter;
  ScrollLoadListView menuListView;
  com.cocosw.bottomsheet.a_2 bottomSheet;
  AlbumSerialized album;
  private LinearLayout timeLayout;
  private LinearLayout timer10Layout;
  private LinearLayout timer20Layout;
  private LinearLayout timer30Layout;
  private LinearLayout timer40Layout;
  private CheckBox timeCheck;
  private CheckBox timer10Check;
  private CheckBox timer20Check;
  private CheckBox timer30Check;
  private CheckBox timer40Check;
  /**
   * A minute row sets timerEnabled and timerMinutes to 10, 20, 30 or 40; tapping the checked row
   * again resets them to false and 0.
   */
  boolean timerEnabled = false;
  /**
   * Toggled by the end-of-chapter row of the timer sheet; the minute rows leave it unchanged.
   */
  boolean chapterEndTimer = false;
  int timerMinutes;
  /**
   * Size of the last non-empty track list; while it is 0 the listing row shows a toast instead of
   * the sheet.
   */
  int chapterCount;
  /**
   * Saved track from the history record, used as the start index only when hasHistory is true;
   * otherwise playback starts at 0.
   */
  int trackIndex = 0;
  boolean hasHistory = false;
  /**
   * Page sent with getTracks, reset to 1 whenever loadTracks starts a book.
   */
  int page = 1;
  List<Track> tracks = new ArrayList();
  /**
   * Cleared while the user drags the seek bar and set again on release, when the new position is
   * sent to the player.
   */
  boolean progressUpdating = true;
  boolean pendingSeek = false;
  /**
   * When true, the next tap on play/pause calls playNext instead of play and clears the flag.
   */
  boolean resumeAvailable = false;
  /**
   * Attached to the player in onCreateView and removed in onDestroyView, so it is attached only
   * while the view exists.
   */
  private IXmPlayerStatusListener statusListener = new PlayerStatusListener(this);

  public AudioReaderBookPlayFragment()
  {
  }

  public void onActivityCreated(Bundle savedInstanceState)
  {
    super.onActivityCreated(savedInstanceState);
  }

  /**
   * The host must be an AudioReaderBookPlayActivity or the casts throw. After binding views, the
   * method syncs the play button with the player and attaches the status listener. A stored
   * history record for the book enables resuming from its saved track, and then tracks and cover
   * are loaded.
   */
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    View view = inflater.inflate(R.layout.fragment_audio_reader_book_play, container, false);
    this.titleView = (TextView)view.findViewById(R.id.tv_audio_play_title);
    this.descView = (TextView)view.findViewById(R.id.tv_audio_play_des);
    this.prevButton = (ImageButton)view.findViewById(R.id.img_btn_audio_book_playpre);
    this.nextButton = (ImageButton)view.findViewById(R.id.img_audio_book_playnext);
    this.coverView = (CircleImageView)view.findViewById(R.id.img_audio_book_play_pause);
    this.playPauseButton = (ImageView)view.findViewById(R.id.img_audio_book_playpause);
    this.currentTimeView = (TextView)view.findViewById(R.id.tv_audio_book_playtime);
    this.totalTimeView = (TextView)view.findViewById(R.id.tv_audio_book_totaltime);
    this.seekBar = (SeekBar)view.findViewById(R.id.sb_audio_book_seekbar);
    this.listingLayout = (LinearLayout)view.findViewById(R.id.ll_audio_book_listing);
    this.bookshelfLayout = (LinearLayout)view.findViewById(R.id.ll_audio_book_bookshelf);
    this.timerLayout = (LinearLayout)view.findViewById(R.id.ll_audio_book_timer);
    this.bookId = ((AudioReaderBookPlayActivity)getActivity()).bookId;
    this.sourceTag = ((AudioReaderBookPlayActivity)getActivity()).sourceTag;
    this.coverUrl = ((AudioReaderBookPlayActivity)getActivity()).coverUrl;
    this.prevButton.setOnClickListener(this);
    this.nextButton.setOnClickListener(this);
    this.playPauseButton.setOnClickListener(this);
    this.seekBar.setOnSeekBarChangeListener(this);
    this.listingLayout.setOnClickListener(this);
    this.bookshelfLayout.setOnClickListener(this);
    this.timerLayout.setOnClickListener(this);
    // updatePlayState takes whether the player is stopped: true shows the play icon.
    if (CacheUtil.getInstance().isPlaying()) {
      updatePlayState(false);
    } else {
      updatePlayState(true);
    }
    CacheUtil.getInstance().addListener(this.statusListener);
    AudioReaderHistoryRecord record = AudioReaderHistoryRecord.findHistory("" + this.bookId);
    if (record != null)
    {
      this.hasHistory = true;
      this.trackIndex = record.getTrack();
    }
    loadTracks();
    loadCover();
    return view;
  }

  public void onStart()
  {
    super.onStart();
    // Paired with the unregister in onStop, so onReaderHistoryEvent receives events only while the
    // fragment is started.
    BusProvider.getInstance().register(this);
  }

  public void onStop()
  {
    super.onStop();
    BusProvider.getInstance().unregister(this);
  }

  /**
   * Switches the page to the book of a tapped history row. A fromSource of 2 maps to the KUWO tag
   * and any other value maps to "audiobook_info_source", so a record with source 1 goes down the
   * CommonRequest path. hasHistory is forced on so the saved track becomes the start index, and
   * then tracks and cover are reloaded.
   */
  @Subscribe
  public void onReaderHistoryEvent(HistoryEvent event)
  {
    AudioReaderHistoryRecord record = event.getRecord();
    if (record != null)
    {
      if (CacheUtil.getInstance().isPlaying() && !String.valueOf(record.getBookId()).equals(CacheUtil.getInstance().bookId)) {
        // Stop the current book before its id and source are replaced by a different book.
        CacheUtil.getInstance().pause();
      }
      this.bookId = record.getBookId();
      if (record.getFromSource() == 2) {
        this.sourceTag = "AUDIOBOOK_TAG_KUWO";
      } else {
        this.sourceTag = "audiobook_info_source";
      }
      this.coverUrl = record.getImgUrl();
      this.trackIndex = record.getTrack();
      this.hasHistory = true;
      loadTracks();
      loadCover();
    }
  }

  /**
   * Ensures a history row exists for the current book, then posts a BookPlaybackEvent in both
   * cases. A new row takes its name from album, so album must be set by then. It stores source 2
   * for the KUWO tag and 1 otherwise, matching onReaderHistoryEvent. An existing row is left
   * untouched and only supplies the name.
   */
  final void recordHistory()
  {
    BookPlaybackEvent bookPlaybackEvent = new BookPlaybackEvent();
    AudioReaderHistoryRecord historyRecord = AudioReaderHistoryRecord.findHistory(this.bookId);
    if (historyRecord == null)
    {
      historyRecord = new AudioReaderHistoryRecord();
      historyRecord.setBookId("" + this.bookId);
      historyRecord.setBookName(this.album.getTitle());
      if ("AUDIOBOOK_TAG_KUWO".equals(this.sourceTag)) {
        historyRecord.setFromSource(2);
      } else {
        historyRecord.setFromSource(1);
      }
      historyRecord.setImgUrl(this.coverUrl);
      historyRecord.setUpdataTime(new Date().getTime());
      AudioReaderHistoryRecord.addReaderHistory(historyRecord);
      bookPlaybackEvent.setBookName(this.album.getTitle());
    }
    else
    {
      bookPlaybackEvent.setBookName(historyRecord.getBookName());
    }
    bookPlaybackEvent.setSourceTag(this.sourceTag);
    bookPlaybackEvent.setCoverUrl(this.coverUrl);
    bookPlaybackEvent.setBookId(this.bookId);
    // Setting the player's bookId here is what makes a later onTracksLoaded for the same book skip
    // restarting playback.
    CacheUtil.getInstance().bookId = this.bookId;
    BusProvider.getInstance().post(bookPlaybackEvent);
  }

  /**
   * stopped == true shows the play icon and stops the cover spin. The posted event carries the
   * negated value, i.e. the real playing state.
   */
  final void updatePlayState(boolean stopped)
  {
    if (stopped)
    {
      this.playPauseButton.setImageResource(R.drawable.autobook_play);
      this.coverView.clearAnimation();
    }
    else
    {
      this.playPauseButton.setImageResource(R.drawable.autobook_pause);
      this.coverView.startAnimation(PlaybackUtil.getRotateAnimation());
    }
    PlayStateEvent playStateEvent = new PlayStateEvent();
    playStateEvent.setPlaying(!stopped);
    BusProvider.getInstance().post(playStateEvent);
  }

  private void loadCover()
  {
    ToastUtil.loadImage(this.coverUrl, new CoverLoadCallback(this));
  }

  /**
   * Resets page to 1 and empties tracks before any request is made. For the KUWO tag only
   * com.umeng.a.b.a is called and no tracks are requested here; any other tag asks
   * CommonRequest.getBatch for the album whose id is the captured book id.
   */
  private void loadTracks()
  {
    final String bookId = this.bookId;
    this.page = 1;
    this.tracks.clear();
    if ("AUDIOBOOK_TAG_KUWO".equals(this.sourceTag))
    {
      com.umeng.a.b.a(getActivity(), "audiobook_info_source", "酷我听书");
    }
    else
    {
      com.umeng.a.b.a(getActivity(), "audiobook_info_source", "喜马拉雅");
      Map<String, String> requestParams = new HashMap();
      requestParams.put("ids", "" + bookId);
      CacheUtil.getInstance();
      CommonRequest.getBatch(requestParams, new AlbumBatchCallback(this));
    }
  }

  /**
   * sort comes from ascending and page from the page field. count is totalCount capped, so a
   * 250-track album asks for 100 per request while a 37-track album asks for all 37 at once.
   * totalCount, albumId and ascending are handed on to TrackListCallback along with this fragment.
   */
  void requestTracks(int albumId, boolean ascending, int totalCount)
  {
    Map<String, String> requestParams = new HashMap();
    requestParams.put("album_id", "" + albumId);
    if (ascending) {
      requestParams.put("sort", "asc");
    } else {
      requestParams.put("sort", "desc");
    }
    requestParams.put("page", "" + this.page);
    // Page size is capped at 100
    if (totalCount <= 100) {
      requestParams.put("count", "" + totalCount);
    } else {
      requestParams.put("count", "100");
    }
    CacheUtil.getInstance();
    CommonRequest.getTracks(requestParams, new TrackListCallback(this, totalCount, albumId, ascending));
  }

  /**
   * Controls are enabled first, so they become usable even if a later step throws; a detached
   * fragment stops right after that. Playback starts only when openType is not 1 and the player
   * holds a different book. For example, with the player on "12", this page on "34", history track
   * 5 and 20 tracks, the call is playList(list, 5) and chapterCount becomes 20. Otherwise only the
   * list is built, and history is recorded only when none existed. A null or empty list shows a
   * toast on either path.
   */
  void onTracksLoaded(List trackList)
  {
    try
    {
      setControlsEnabled(true);
      if (getActivity() != null)
      {
        // Start playing the fetched list unless the activity was opened in mode 1 or this book is already in the player
        if (((AudioReaderBookPlayActivity)getActivity()).openType != 1 && !CacheUtil.getInstance().bookId.equals(this.bookId))
        {
          if (trackList != null && trackList.size() > 0)
          {
            if (this.hasHistory) {
              CacheUtil.getInstance().playList(trackList, this.trackIndex);
            } else {
              CacheUtil.getInstance().playList(trackList, 0);
            }
            this.chapterCount = trackList.size();
            this.trackAdapter = new TrackListAdapter(getActivity(), trackList);
            recordHistory();
          }
          else
          {
            ToastUtil.show(getActivity(), "还没有开播...");
          }
        }
        else if (trackList != null && trackList.size() > 0)
        {
          this.chapterCount = trackList.size();
          this.trackAdapter = new TrackListAdapter(getActivity(), trackList);
          if (!this.hasHistory) {
            recordHistory();
          }
        }
        else
        {
          ToastUtil.show(getActivity(), "还没有开播...");
        }
        // With no playing title, the empty string still renders as the two dashes.
        setDescription(CacheUtil.getInstance().playingTitle != null ? CacheUtil.getInstance().playingTitle : "");
      }
    }
    catch (Exception ignored)
    {
    }
  }

  public final void setControlsEnabled(boolean enabled)
  {
    this.prevButton.setEnabled(enabled);
    this.nextButton.setEnabled(enabled);
    this.playPauseButton.setEnabled(enabled);
  }

  /**
   * The rl_audio_* ids are rows of the timer sheet, which registers this fragment as their
   * listener when it opens. Those cases therefore run only after the sheet is inflated and its
   * checkbox fields are bound.
   */
  @Override
  public void onClick(View v)
  {
    switch (v.getId()) {
      case R.id.img_btn_audio_book_playpre:
        CacheUtil.getInstance().playPrevious();
        break;
      // A playing player pauses; a stopped one resumes with a single playNext if resumeAvailable
      // was raised, and with play otherwise.
      case R.id.img_audio_book_playpause:
        if (CacheUtil.getInstance().isPlaying()) {
          CacheUtil.getInstance().pause();
        } else if (this.resumeAvailable) {
          CacheUtil.getInstance().playNext();
          this.resumeAvailable = false;
        } else {
          CacheUtil.getInstance().play();
        }
        break;
      case R.id.img_audio_book_playnext:
        CacheUtil.getInstance().playNext();
        break;
      // Opens only after a non-empty track list has built the adapter. The adapter is told the
      // player's current index, and the list scrolls to getResumeIndex.
      case R.id.ll_audio_book_listing:
        try {
          if ((this.chapterCount == 0) || (this.trackAdapter == null)) {
            ToastUtil.show(getActivity(), "章节列表无数据");
          } else {
            View bottomSheetView = View.inflate(getActivity(), R.layout.audio_player_menu_page, null);
            this.menuListView = ((ScrollLoadListView)bottomSheetView.findViewById(R.id.lv_audio_book_listview));
			TextView textView = (TextView)bottomSheetView.findViewById(R.id.tv_book_chapter_num);
            textView.setText("共" + this.chapterCount + "集");
            this.trackAdapter.setCurrentIndex(CacheUtil.getInstance().getCurrentIndex());
            this.menuListView.setAdapter(this.trackAdapter);
            this.menuListView.setSelection(getResumeIndex());
            this.menuListView.setOnItemClickListener(this);
            this.bottomSheet = new com.cocosw.bottomsheet.g(getActivity()).a(bottomSheetView).b();
            this.bottomSheet.show();
          }
        }
        catch (Exception ignored)
        {
        }
        break;
      // Acts only when AudioRecord.find has no entry for the album id. The new record is filled
      // from album and the player's current index and posted in an AudioRecordEvent with action 1
      // rather than saved here. Any exception, for instance from album not yet being set, is
      // swallowed and the tap does nothing.
      case R.id.ll_audio_book_bookshelf:
        try {
          AudioRecord audioRecord = AudioRecord.find("" + this.album.getId());
          if (audioRecord == null) {
            audioRecord = new AudioRecord();
            audioRecord.setName(this.album.getTitle());
            audioRecord.setDesc(this.album.getLastTrackTitle());
            audioRecord.setImgUrl(this.album.getUrl());
            audioRecord.setTrack(CacheUtil.getInstance().getCurrentIndex());
            // The flag follows the album's own tag, not this fragment's sourceTag.
            if ("AUDIOBOOK_TAG_KUWO".equals(this.album.getTag()))
            {
              audioRecord.setKuwo(true); }
            else {
              audioRecord.setKuwo(false); }
            audioRecord.setBookId(String.valueOf(this.album.getId()));
            audioRecord.setLastUpdate(this.album.getUpdateAt());
            audioRecord.setUpdateReaded(false);
            audioRecord.setLastRead(new Date().getTime());
            AudioRecordEvent audioRecordEvent = new AudioRecordEvent();
            audioRecordEvent.setAction(1);
            audioRecordEvent.setRecord(audioRecord);
            BusProvider.getInstance().post(audioRecordEvent);
          } else {
            ToastUtil.show(getActivity(), "书架已存在");
          }
        }
        catch (Exception ignored)
        {
        }
        break;
      // Each tap inflates a new sheet and rebinds the row and checkbox fields to it, so the cases
      // below act on the latest sheet. syncTimerChecks fills the boxes from PlaybackUtil.timerMode
      // before showing, so an earlier choice reappears.
      case R.id.ll_audio_book_timer:
        try
        {
          View bottomSheetView = View.inflate(getActivity(), R.layout.audio_book_play_timer_menu_new, null);
          this.timeLayout = ((LinearLayout)bottomSheetView.findViewById(R.id.rl_audio_book_time));
          this.timer10Layout = ((LinearLayout)bottomSheetView.findViewById(R.id.rl_audio_time_10));
          this.timer20Layout = ((LinearLayout)bottomSheetView.findViewById(R.id.rl_audio_time_20));
          this.timer30Layout = ((LinearLayout)bottomSheetView.findViewById(R.id.rl_audio_time_30));
          this.timer40Layout = ((LinearLayout)bottomSheetView.findViewById(R.id.rl_audio_time_40));
          this.timeCheck = ((CheckBox)bottomSheetView.findViewById(R.id.cb_audio_book_time));
          this.timer10Check = ((CheckBox)bottomSheetView.findViewById(R.id.cb_audio_book_time_10));
          this.timer20Check = ((CheckBox)bottomSheetView.findViewById(R.id.cb_audio_book_time_20));
          this.timer30Check = ((CheckBox)bottomSheetView.findViewById(R.id.cb_audio_book_time_30));
          this.timer40Check = ((CheckBox)bottomSheetView.findViewById(R.id.cb_audio_book_time_40));
          this.timeLayout.setOnClickListener(this);
          this.timer10Layout.setOnClickListener(this);
          this.timer20Layout.setOnClickListener(this);
          this.timer30Layout.setOnClickListener(this);
          this.timer40Layout.setOnClickListener(this);
          syncTimerChecks();
          com.cocosw.bottomsheet.a_2 timerSheet = new com.cocosw.bottomsheet.g(getActivity()).a(bottomSheetView).b();
          timerSheet.show();
          timerSheet.setOnDismissListener(new TimerDismissListener(this));
        } catch (Exception ignored) {

        }

        break;
      // Each row toggles on its own checkbox state read before syncing: unchecked turns the choice
      // on, and checked turns the timer off with timerMode 0. Mode 1 is the end-of-chapter row,
      // and modes 2 to 5 are the 10, 20, 30 and 40 minute rows.
      case R.id.rl_audio_book_time:
        if (this.timeCheck.isChecked()) {
          PlaybackUtil.timerMode = 0;
          this.chapterEndTimer = false;
        } else {
          PlaybackUtil.timerMode = 1;
          this.chapterEndTimer = true;
        }
        syncTimerChecks();
        break;
      // On a first tap with the box clear, the result is mode 2, timerMinutes 10 and timerEnabled
      // true, and syncing checks only the 10 box. A second tap finds the box checked, resets mode
      // 0 and minutes 0, and clears all boxes.
      case R.id.rl_audio_time_10:
        if (this.timer10Check.isChecked()) {
          PlaybackUtil.timerMode = 0;
          this.timerMinutes = 0;
          this.timerEnabled = false;
        } else {
          PlaybackUtil.timerMode = 2;
          this.timerMinutes = 10;
          this.timerEnabled = true;
        }
        syncTimerChecks();
        break;
      case R.id.rl_audio_time_20:
        if (this.timer20Check.isChecked()) {
          PlaybackUtil.timerMode = 0;
          this.timerMinutes = 0;
          this.timerEnabled = false;
        } else {
          PlaybackUtil.timerMode = 3;
          this.timerMinutes = 20;
          this.timerEnabled = true;
        }
        syncTimerChecks();
        break;
      case R.id.rl_audio_time_30:
        if (this.timer30Check.isChecked()) {
          PlaybackUtil.timerMode = 0;
          this.timerMinutes = 0;
          this.timerEnabled = false;
        } else {
          PlaybackUtil.timerMode = 4;
          this.timerMinutes = 30;
          this.timerEnabled = true;
        }
        syncTimerChecks();
        break;
      case R.id.rl_audio_time_40:
        if (this.timer40Check.isChecked()) {
          PlaybackUtil.timerMode = 0;
          this.timerMinutes = 0;
          this.timerEnabled = false;
        } else {
          PlaybackUtil.timerMode = 5;
          this.timerMinutes = 40;
          this.timerEnabled = true;
        }
        syncTimerChecks();
    }

  }


  /**
   * Makes the five boxes act as one radio group driven by the static PlaybackUtil.timerMode. Modes
   * 1 to 5 check exactly one box, and any other value, 0 included, clears all of them. Being
   * static, the mode outlives each sheet.
   */
  private void syncTimerChecks()
  {
    switch (PlaybackUtil.timerMode) {
      case 1:
        this.timeCheck.setChecked(true);
        this.timer10Check.setChecked(false);
        this.timer20Check.setChecked(false);
        this.timer30Check.setChecked(false);
        this.timer40Check.setChecked(false);
        break;
      case 2:
        this.timeCheck.setChecked(false);
        this.timer10Check.setChecked(true);
        this.timer20Check.setChecked(false);
        this.timer30Check.setChecked(false);
         this.timer40Check.setChecked(false);
        break;
      case 3:
        this.timeCheck.setChecked(false);
        this.timer10Check.setChecked(false);
        this.timer20Check.setChecked(true);
        this.timer30Check.setChecked(false);
         this.timer40Check.setChecked(false);
        break;
      case 4:
        this.timeCheck.setChecked(false);
        this.timer10Check.setChecked(false);
        this.timer20Check.setChecked(false);
        this.timer30Check.setChecked(true);
          this.timer40Check.setChecked(false);
        break;
      case 5:
        this.timeCheck.setChecked(false);
        this.timer10Check.setChecked(false);
        this.timer20Check.setChecked(false);
        this.timer30Check.setChecked(false);
        this.timer40Check.setChecked(true);
        break;
      default:
        this.timeCheck.setChecked(false);
        this.timer10Check.setChecked(false);
        this.timer20Check.setChecked(false);
        this.timer30Check.setChecked(false);
        this.timer40Check.setChecked(false);
        break;
    }
  }

  /**
   * A null description leaves the previous text; anything else is framed by dashes, so "Ch 3"
   * becomes "— Ch 3 —".
   */
  void setDescription(String description)
  {
    if (description != null) {
      this.descView.setText("— " + description + " —");
    }
  }

  void updatePlayTime(int position, int duration)
  {
    this.totalTimeView.setText(PlaybackUtil.formatTime((long) duration));
    this.currentTimeView.setText(PlaybackUtil.formatTime((long) position));
  }

  void showAlbumTitle(AlbumSerialized albumSerialized)
  {
    this.titleView.setText(albumSerialized.getTitle());
  }

  /**
   * Two rows above the player's current track, but not below 0. Current 5 gives 3, current 2 gives
   * 0 because 2 - 2 is not above 0, and current 1 gives 0.
   */
  static int getResumeIndex()
  {
    int ix = CacheUtil.getInstance().getCurrentIndex();
    if (ix - 2 > 0) {
      ix -= 2;
    } else {
      ix = 0;
    }
    return ix;
  }

  @Override
  public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
  {
  }

  @Override
  public void onStartTrackingTouch(SeekBar seekBar)
  {
    this.progressUpdating = false;
  }

  @Override
  public void onStopTrackingTouch(SeekBar seekBar)
  {
    this.progressUpdating = true;
    // The cast to float comes before the division, so progress 250 of max 1000 sends 0.25 instead
    // of the integer 0.
    CacheUtil.getInstance().setProgress((float) seekBar.getProgress() / seekBar.getMax());
  }

  @Override
  public void onItemClick(AdapterView<?> listView, View itemView, int position, long itemId)
  {
    // The tapped row's position becomes the player's index directly; the sheet is not dismissed
    // here.
    CacheUtil.getInstance().setCurrentIndex(position);
    this.pendingSeek = true;
  }

  public void onDestroyView()
  {
    CacheUtil.getInstance().removeListener(this.statusListener);
    super.onDestroyView();
  }
}
