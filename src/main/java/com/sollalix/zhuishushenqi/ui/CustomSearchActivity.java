package com.sollalix.zhuishushenqi.ui;

/** The precise search across the web ("全网精确找书"), opened from search with the extra "AddBookKey". */
public class CustomSearchActivity extends BaseActivity {
}
