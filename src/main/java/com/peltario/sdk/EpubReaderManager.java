/*
 * Lazily created singleton that holds the caller's context, app callback interface and view
 * Setting, and opens a book in the core reader. startReader stores the context and callback,
 * initialises the data provider, attaches one property listener to the Setting and, if the chapter
 * file exists on disk, builds a Book carrying the decryption key and IV and launches the reader
 * activity. Property changes on the Setting are written into its menuId and passed through
 * executeCmd to the FileManager's file change listener, the same listener openChapter notifies.
 * Open failures go back to the app through setBookOpenStatus. Nested types describe chapter files,
 * status and display modes, and the menu-id constants.
 */
package com.peltario.sdk;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.RelativeLayout;

import com.peltario.android.corereader.CoreReader;
import com.peltario.android.corereader.config.ConfigShadow;
import com.peltario.android.corereader.provider.DataSettingProvider;
import com.peltario.corereader.book.Book;
import com.peltario.corereader.book.Bookmark;
import com.peltario.corereader.util.EmptyTextSnippet;
import com.peltario.zlibrary.text.view.ZLTextFixedPosition;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;

/** a single instance class to handle reader core functions 
 * 阅读器核心管理类，与sdk使用者交互的一系列接口和入口放到了这里
 */
public class EpubReaderManager {
	/**
	 * Created on the first getInstance call and kept afterwards; release() clears only the current
	 * file, not this reference or the stored context, callback and setting.
	 */
	private static EpubReaderManager INSTANCE;
	private Context mContext;
	private AppDeployIF mAppDeployIF;
	private CategoryFile mCurrentCategoryFile = null;
	private Setting mViewSetting;
	/**
	 * Remembers which Setting already has a listener, so calling startReader again with the same
	 * Setting object does not attach a second listener.
	 */
	private Setting mListenedSetting;

	public static EpubReaderManager getInstance() {
		if (INSTANCE == null) {
			INSTANCE = new EpubReaderManager();
		}
		return INSTANCE;
	}

	/**
	 * Whichever Setting fires, the property name is written into the stored mViewSetting's menuId,
	 * and that whole Setting is dispatched; a null event, an empty name or no stored setting is
	 * ignored.
	 */
	final void deliverPropertyChangeEvent(PropertyChangeEvent event) {
		if(event != null) {
			String propertyName = event.getPropertyName();
			if (!TextUtils.isEmpty(propertyName) && mViewSetting != null) {
				mViewSetting.menuId = propertyName;
				EpubReaderManager.getInstance().executeCmd(mViewSetting);
			}
		}
	}
	
	/**
 	 * @param context 当前调用阅读器的android context
 	 * @param file 阅读器阅读的目录文件信息
 	 * @param viewSetting 界面设置
 	 * @param adif app的部分配置接口
 	 * 阅读器加载配置并打开书籍
 	*/
	public void startReader(final Context context, final CategoryFile file, Setting viewSetting, final AppDeployIF adif) {
        try {
        	// Must run first: the data provider is initialised with the mContext field this call
        	// sets, not with the context parameter directly.
        	preloadConfiguration(context, adif);
	        DataSettingProvider.getInstance().init(mContext);    //初始化数据提供者
	        mViewSetting = viewSetting;    //保存界面设置
	        new ConfigShadow(mContext, mViewSetting);
	        setViewSettingPropertyChangeListener();   //注册界面设置属性变化器
	        // With a null file the configuration and listener are still set up, but nothing is
	        // opened and no status is reported.
	        if (file != null) {  //目录文件信息
	            this.mCurrentCategoryFile = file;
	            File openFile = new File(file.filePath);
	             
	            if (openFile.exists()) {
	            	System.out.println("本地图书路径："+file.filePath);
	                // A null Book from the provider fails on the index assignment in getReaderBook
	                // and is reported through the catch block as code 4.
	                Book book = getReaderBook(this.mCurrentCategoryFile);
	                book.myDecKey = file.decKey;
	                book.myDecIv = file.decIv;
	                FileManager.getInstance().setCurrentCategoryFile(file);
	                CoreReader.openBookActivity(mContext, book);
	            } else {
	             	// Status code 1 marks a missing file; any exception raised anywhere in the
	             	// sequence above becomes code 4.
	             	setBookOpenStatus(mContext, Status.Fail, 1, "文件不存在");
	            }
	        }
		} catch (Exception e) {
		 	setBookOpenStatus(mContext, Status.Fail, 4, "文件异常");
			e.printStackTrace();
		}
	}

	private Book getReaderBook(CategoryFile file) {
		Book book = DataSettingProvider.getInstance().getBookByFile(file.filePath);
        book.currentFileIndex = file.index;
        return book;
	}

	/**
	 * Returns null unless all three indices differ from -1, their CategoryFile default; e.g.
	 * paragraph 5, element 0, char 12 gives a bookmark at fixed position (5, 0, 12) with an empty
	 * snippet.
	 */
	private Bookmark getReaderBookMark(Book book,CategoryFile file){
		Bookmark bookmark=null;
		if(file!=null){
			 int paragraphIndex = file.ParagraphIndex;
		     int elementIndex = file.ElementIndex;
		     int charIndex = file.CharIndex;
			 if(paragraphIndex!=-1&&elementIndex!=-1&&charIndex!=-1){
			     final ZLTextFixedPosition position = new ZLTextFixedPosition(paragraphIndex, elementIndex, charIndex);
			     bookmark=new Bookmark(book,null,new EmptyTextSnippet(position),false);
			 }
		}
		return bookmark;
	}

	/**
	 * @param adif app采用不同阅读器阅读时，特有的配置接口，某些sdk内部状态需要及时通知上层app
	 * 说的难懂，就是 app提供了一部分和业务相关的配置，阅读器通过该接口可以获取到，如退出按钮的显示，设置菜单的显示等。
	*/
	private void preloadConfiguration(final Context mContext, final AppDeployIF adif) {
		// The parameter shadows the field, so the explicit this is what stores it.
		this.mContext = mContext;
		this.mAppDeployIF = adif;
	}
	
	public AppDeployIF getManagerDeployListener() {
		return mAppDeployIF;
	}
	
	private void setViewSettingPropertyChangeListener() {
		// Identity comparison: an equal but different Setting object still gets its own listener.
		if (mViewSetting != null && mViewSetting != mListenedSetting) {
			mListenedSetting = mViewSetting;
			mViewSetting.addPropertyChangeListenner(new PropertyChangeListener() {

				@Override
				public void propertyChange(final PropertyChangeEvent event) {
					deliverPropertyChangeEvent(event);
				}
			});
		}
    }

    //以下是供上层接口
    /** set status of EpubReader, 设置当前的阅读器状态 */
    public void setBookOpenStatus(final Context context, final Status status) {
 		// The context is cast to Activity, so a non-Activity context throws ClassCastException; a
 		// null context reports nothing. The status is sent on the UI thread with code 0 and no
 		// message.
 		if (context != null) {
 			((Activity) context).runOnUiThread(new Runnable() {
 				@Override
 				public void run() {
 					setBookOpenStatus(context, status, 0, null);
 				}
 			});
 		}
 	}
	

 	/** set status of EpubReader, 设置当前的阅读器状态*/
 	public void setBookOpenStatus(final  Context context, final Status status, final int statusCode, final String errorMessage) {
        // Without an app callback the status is dropped; only Fail carries an EpubReaderException
        // built from the current file, message and code.
        if (mAppDeployIF != null) {
            if (status == Status.Fail) {
                mAppDeployIF.onOpenBookStatus(context, status, new EpubReaderException(mCurrentCategoryFile, errorMessage, statusCode));
            } else {
                mAppDeployIF.onOpenBookStatus(context, status, null);
            }
        }
    }

 	/* 切换章节，文件存在时通知文件变化监听器 */
 	public void openChapter(CategoryFile category) {
 		try {
 			// The current file is replaced before the existence check, so it changes even when the
 			// file is missing and the listener is not told; a null category leaves it null and the
 			// exception is only printed.
 			this.mCurrentCategoryFile = category;
			File openFile = new File(category.filePath);
 			if (openFile.exists()) {
 				FileManager.FileChangeListener listener = FileManager.getInstance().getFileChangeListener();
 				if (listener != null) {
 					listener.onFileChange(category);
 				}
 			}
 		} catch (Exception e) {
 			e.printStackTrace();
		}
 	}
 	
 	/* 执行相关指令 */
 	public void executeCmd(Setting mSettings) {
 		try {
 			// Exceptions thrown by the listener are printed and not passed to the caller.
 			FileManager.FileChangeListener listener = FileManager.getInstance().getFileChangeListener();
 			if (listener != null) {
 				listener.onMenuItemClickListener(mSettings);
 			}
 		} catch (Exception e) {
			e.printStackTrace();
		}
 	}

 	/**
 	 * 执行相关指令
 	 * @param menuId String 传值：EpubOpertation
 	 */
 	public void executeMenu(String menuId) {
		// Same as the two-argument form with a null payload.
		executeMenu(menuId,null);
	}

	/**
	 * 执行相关指令
	 * @param menuId String 传值：EpubOpertation
	 * @param obj 根据menuId传的对应值类型
	 */
	public void executeMenu(String menuId,Object obj) {
		ReaderPageManager.getInstance().executeMenu(menuId,obj);
	}
 	
 	/* 获取当前控制器 */
 	public Setting getViewSetting() {
 		return mViewSetting;
 	}

 	/* 获取当前目录文件信息*/
	public CategoryFile getCategoryFile() {
		return mCurrentCategoryFile;
	}

 	/* 释放 */
 	public void release() {
 		
 		Log.d("reader_dev", "release=========EpubReaderManager=============");
 		// Only the current chapter reference is dropped.
 		mCurrentCategoryFile=null;
		System.gc();
 	}

	/** 对齐方式 */
	public enum AlignMode {
		/**
		 * Each constant carries a fixed numeric type code for callers to read.
		 */
		Align(4),
		Center(3),
		Left(1),
	    Right(2);
		public int type;
	    private AlignMode(final int type) {
	    	this.type = type;
	    }
	}

	/** 提供一些重要的交互接口给app选择实现 */
	public interface AppDeployIF {

	    /** 获得底层的layout */
	    public void onGetRootLayout(Context context, RelativeLayout layout);
	    
	    /** 显示设置界面 */
	    public void onShowSettingView(Context context, RelativeLayout layout);

	   /** 书的状态变化 */
	    public void onOpenBookStatus(Context context, Status status, EpubReaderException readerException);
	    
	    /** 释放EpubReader core切回app界面之前的事件 */
	    public void onBackPressed(Context context);

	    //阅读百分比变化的进度回调
	    public void onProgressChanged(CategoryFile file);

	    //翻最后一页触发切换下一章
		public void onChapterChangeRequest(int offset);
	}

	/**
	 * Numeric codes 1 and 2; CategoryFile starts with Normal.
	 */
	public enum BookmarkMode {
		Normal(1), 
		Bookmark(2);
	    public int type;
	    private BookmarkMode(final int type) {
	    	this.type = type;
	    }
	}

	//CategoryFile，目录文件信息类
	public static class CategoryFile {
		
		/**
		 * Copied into Book.currentFileIndex when the book is opened.
		 */
		public int index;
		public String fileName;
		/**
		 * Checked with File.exists() before opening; a null path makes new File throw, which
		 * startReader reports as code 4.
		 */
		public String filePath;         //文件路径
		/**
		 * decKey and decIv are copied onto the Book as myDecKey and myDecIv before the reader
		 * activity starts.
		 */
		public String decKey;
		public String decIv;
		public String id;

		public String bookName;
	    public String bookAuthor;
	    public String bookCover;
	    public String bookCopyRight;
	    /** 当前阅读至第x页*/
	    public int currentPage;
	    /** 总共页数*/
	    public int totalPage;
	    /** 当前阅读至第y段*/
	    public int ParagraphIndex = -1;
	    /** 当前段落内的子句索引*/
	    public int ElementIndex = -1;
	    /** 当前段子句内的位置*/
	    public int CharIndex = -1;
	    /** 结束段落索引*/
	    public int EndParapgrahIndex;
	    /** 总段落数*/
	    public int totalParagraph;

	    /**
	     * Null until assigned elsewhere.
	     */
	    public String Txt = null;//当前页的Text

	    /**
	     * Kept apart from decKey/decIv; only the accessors below read or write them.
	     */
	    private String chapterKey;
	    private String chapterIv;

	    private BookmarkMode bookmarkMode = BookmarkMode.Normal;
		public Bookmark bookmark;
		
		// EPUB
		public CategoryFile() {}

		/**
		 * Sets only id and fileName; filePath stays null until assigned.
		 */
		public CategoryFile(final String id, final String fileName) {
	    	this.fileName = fileName;
	    	this.id = id;
	    }

		public String getChapterIv() {
			return chapterIv;
		}

		public String getChapterKey() {
			return chapterKey;
		}

		public void setChapterIv(String chapterIv) {
			this.chapterIv = chapterIv;
		}

		public void setChapterKey(String chapterKey) {
			this.chapterKey = chapterKey;
		}

		@Override
		public String toString() {
			// Shows only the file name and index, enough to tell chapters apart in logs.
			return "fileName : " + fileName + " index : " + index;
		}
	}

	/**
	 * Numeric codes 1 and 2 for the two page-turn directions.
	 */
	public enum DirectionMode {
		Vertical(1),
		Horizon(2);
		public int type;
	    private DirectionMode(final int type) {
	    	this.type = type;
	    }
	}

	/** 常量空间*/
	public static final class EpubOpertation {
		 /** 搜索 */
		 public static final String SET_READER_SEARCH = "1";
		 //更多设置
		 public final static String SET_READER_MORE_SETTING = "2";
		 //书籍翻页完成
		 public final static String SET_READER_SET_PAGE_FINISH = "3";
		 //设置字号
		 public static final String SET_READER_CHANGE_TEXTSIZE = "4";
		 //设置文本色
		 public static final String SET_READER_CHANGE_TEXTCOLOR = "5";
		 //设置背景
		 public final static String SET_READER_CHANGE_BACKGROUND = "6";
		 //设置日夜间主题
		 public static final String SET_READER_CHANGE_THEME = "7";
		 //设置阅读边距
		 public static final String SET_READER_CHANGE_MARGIN = "8";
		 //设置阅读行距
		 public static final String SET_READER_CHANGE_LINESPACE = "9";
		 //设置翻页方向
		 public final static String SET_READER_CHANGE_DIRECTION = "10";
		 //设置翻页模式
		 public final static String SET_READER_CHANGE_PAGEMODE = "11";
		 //设置屏幕亮度
		 public final static String SET_READER_CHANGE_SCREENLIGHT = "12";
		 //设置对齐模式
		 public final static String SET_READER_CHANGE_ALIGNMODE = "13";
		 //更新设置菜单
		 public final static String SET_READER_UPDATE_SETTING_MENU = "14";
		 //设置主题和背景
		 public final static String SET_READER_CHANGE_BACKGROUND_NEW = "15";
		 //添加书签
		 public final static String SET_READER_ADD_BOOKMARK = "16";
		 //书籍翻页，跳转页
		 public final static String SET_READER_SET_PAGE_JUMP = "16";
	}

	/**
	 * Numeric codes 1 to 4, one per page-turn animation constant.
	 */
	public enum PageMode {
		Slide(1),
	    Simulation(2),
	    None(3),
	    Cover(4);
		
		public int type;
	    private PageMode(final int type) {
	    	this.type = type;
	    }
	}

	/** 书的状态 */
	public enum Status {
		/**
		 * setBookOpenStatus compares against Fail to decide whether to build an exception; the
		 * other three are passed with a null exception.
		 */
		Fail(1),
		Success(2),
		Start(3),
		Close(4);

	    public int type;
	    
	    /** 标示书的状态 */
	    private Status(final int type) {
	    	this.type = type;
	    }
	}

	/**
	 * Numeric codes 1 and 2 for day and night themes.
	 */
	public enum ThemeMode {
		
		DayLight(1),
		Night(2);
		
		public int type;
	    private ThemeMode(final int type) {
	    	this.type = type;
	    }
	}

}
