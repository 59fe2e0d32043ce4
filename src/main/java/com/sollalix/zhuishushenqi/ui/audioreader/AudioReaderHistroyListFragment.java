/*
 * Lists stored audio history and hands a tapped entry to the player page. loadRecords drops
 * records lacking a chapter name or a last time and reverses the rest in place. That same list
 * backs both the adapter and onItemClick, so row positions match. A tap posts a HistoryEvent,
 * which AudioReaderBookPlayFragment.onReaderHistoryEvent uses to switch books. setupList uses
 * listView, so onCreateView must have run first.
 */
package com.sollalix.zhuishushenqi.ui.audioreader;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.spriteapp.fasterreader.R;
import com.sollalix.zhuishushenqi.adapter.HistoryAdapter;
import com.sollalix.zhuishushenqi.db.AudioReaderHistoryRecord;
import com.sollalix.zhuishushenqi.event.BusProvider;
import com.sollalix.zhuishushenqi.event.HistoryEvent;
import com.sollalix.zhuishushenqi.widget.ScrollLoadListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AudioReaderHistroyListFragment extends Fragment
  implements AdapterView.OnItemClickListener
{
  private ScrollLoadListView listView;
  private HistoryAdapter historyAdapter;
  private List<AudioReaderHistoryRecord> records;

  public AudioReaderHistroyListFragment()
  {
  }

  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    getFragmentManager();
  }

  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    View view = inflater.inflate(R.layout.fragment_audio_reader_histroy_list, container, false);
    this.listView = ((ScrollLoadListView)view.findViewById(R.id.audio_book_history_listview));
    return view;
  }

  public final void setupList()
  {
    List histories = loadRecords();
    this.historyAdapter = new HistoryAdapter(getActivity(), histories);
    this.listView.setAdapter(this.historyAdapter);
    this.listView.setOnItemClickListener(this);
  }

  private List<AudioReaderHistoryRecord> loadRecords()
  {
    this.records = AudioReaderHistoryRecord.getAllReaderHistory();
    if (this.records == null)
    {
      this.records = new ArrayList();
    }
    else
    {
      // Stepping i back after a removal ensures the entry shifted into slot i is also checked. For
      // example, with A ok, B missing a field and C ok, B is removed at index 1, i returns to 0,
      // and the next pass checks C at index 1.
      for (int i = 0; i < this.records.size(); i++) {
        AudioReaderHistoryRecord record = (AudioReaderHistoryRecord)this.records.get(i);
        if ((record.getChapterName() == null) || (record.getLastTime() == null)) {
          this.records.remove(i);
          i--;
        }
      }
      List reversedRecords = this.records;
      Collections.reverse(reversedRecords);
    }
    return this.records;
  }

  public void onActivityCreated(Bundle savedInstanceState)
  {
    super.onActivityCreated(savedInstanceState);
  }

  public void onDestroyView()
  {
    super.onDestroyView();
  }

  @Override
  public void onItemClick(AdapterView<?> listView, View itemView, int position, long itemId)
  {
    AudioReaderHistoryRecord record = (AudioReaderHistoryRecord)this.records.get(position);
    HistoryEvent event = new HistoryEvent();
    event.setRecord(record);
    BusProvider.getInstance().post(event);
  }
}
