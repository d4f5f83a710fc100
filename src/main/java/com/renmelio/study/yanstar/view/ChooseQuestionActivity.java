/*
 * Lets the user pick a question scope in three steps, book then chapter then question, from lists
 * fetched through ScopePresenter; each pick's id is the parent id of the next request, and an
 * empty id asks for the root list of books. currentChooseType records the step, so the same list
 * tap means something different at each step, and the two bars above the list show the book and
 * chapter chosen so far and step back when tapped. The final pick is stored in the userscope
 * preferences, so the next visit opens at the question step under the saved chapter. Choosing a
 * question returns its id and a title through the launching Intent.
 */
package com.renmelio.study.yanstar.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renmelio.study.yanstar.R;
import com.renmelio.study.yanstar.adapter.ScopeAdapter;
import com.renmelio.study.yanstar.bean.ScopeBean;
import com.renmelio.study.yanstar.presenter.ScopePresenter;
import com.renmelio.study.yanstar.presenter.impl.IScopePresenter;
import com.renmelio.study.yanstar.utils.SharedPreferencesHelper;
import com.renmelio.study.yanstar.view.impl.IChooseQuestionView;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：设置作业所属题目页面
 */
public class ChooseQuestionActivity extends AppCompatActivity implements IChooseQuestionView {
    ImageView bookClose;
    TextView bookTitle;
    LinearLayout bookView;
    ImageView chapterClose;
    TextView chapterTitle;
    LinearLayout chapterView;
    RecyclerView listView;
    private ScopeAdapter scopeAdapter;
    /**
     * Shared with the adapter; the click listener reads the tapped row's title and id from it by
     * position, so it has to match what the list shows.
     */
    private List<ScopeBean.Scope> scopeBeanList = new ArrayList<>();
    private IScopePresenter iScopePresenter;
    SharedPreferencesHelper sharedPreferencesHelper;  // 控制全局SharedPreferences操作对象

    /**
     * Set to 0 once a question is chosen, a value that no branch of the click listener handles.
     */
    int currentChooseType = 1;  // 当前选择类型 1-书本,2-章节,3-题目
    String currentChooseBook = ""; // 当前选择的书籍 id
    String currentChooseChapter = ""; // 当前选择的章节 id
    /**
     * The titles are kept at full length: book and chapter titles go into the preferences, and the
     * book and scope titles form the returned title.
     */
    String currentChooseBookTitle = "";
    String currentChooseChapterTitle = "";
    String currentChooseScopeTitle = "";
    ImageView back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_question);
        // 进入页面时，读取上次SharedPreferences存储的书籍及章节信息，如果有则激活二级视图，并传递参数请求三级数据
        sharedPreferencesHelper = new SharedPreferencesHelper(this,"userscope");

        System.out.println("正在初始化视图组件，并设置默认状态为不可见...");
        bookView = findViewById(R.id.scope_book_view);
        bookView.setVisibility(View.GONE); // 默认视图不可见
        bookTitle = findViewById(R.id.scope_book_text); // 二级视图书籍题目内容
        bookClose = findViewById(R.id.scope_book_close); // 二级视图关闭按钮
        chapterView =findViewById(R.id.scope_chapter_view);
        chapterView.setVisibility(View.GONE); // 默认视图不可见
        chapterTitle = findViewById(R.id.scope_chapter_text); // 三级视图章节内容
        chapterClose = findViewById(R.id.scope_chapter_close); // 三级视图关闭按钮
        listView = findViewById(R.id.scope_list);
        // Tells the RecyclerView that its own size does not change with the adapter contents.
        listView.setHasFixedSize(true);

        // 添加监听事件(start)
        back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                finish();
            }
        });
        /**
         * 请求第一个界面的数据(SharedPreferences传入上一次选择的记录)
         */
        iScopePresenter = new ScopePresenter(this);
        // Must come after iScopePresenter is created, since it issues the first loadScopeList; the
        // result is posted to the main Looper and so runs after onCreate has set the layout
        // manager and the adapter.
        initHistoryChoose(); // 监测初始化是否存在历史记录界面，如果存在则加载选择的数据

        // 初始化 采用线性显示
        listView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // 菜单数据填充
        scopeAdapter = new ScopeAdapter(this.scopeBeanList, this);
        // 设置自定义适配器
        listView.setAdapter(scopeAdapter);
        // 设置菜单点击事件
        scopeAdapter.setOnItemClickListener(itemClickListener);
        // 二级视图点击事件监听
        bookView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                System.out.println("正在关闭第一个View视图，并加载第一个列表[ BookList ]数据...");
                currentChooseType = 1; // 重新赋值为选择书籍阶段
                bookView.setVisibility(View.GONE);
                chapterView.setVisibility(View.GONE);
                iScopePresenter.loadScopeList(""); // 加载根目录列表 [ BookList ]
            }
        });
        // 三级视图点击事件监听
        chapterView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                System.out.println("正在关闭第二个View视图，并加载第二个列表[ BookList ]数据...");
                currentChooseType = 2; // 重新赋值为选择第几讲阶段
                chapterView.setVisibility(View.GONE);
                bookView.setVisibility(View.VISIBLE);
                iScopePresenter.loadScopeList(currentChooseBook); // 加载该书下的章节目录列表 [ ChapterList ]
            }
        });
    }

    /**
     * 初始化历史选择记录
     */
    public void initHistoryChoose(){
        // Only book_id decides whether history exists; the chapter values were written together
        // with it by setSharedPreferencesData.
        String book_id = (String) sharedPreferencesHelper.get("book_id","");
        if(!book_id.isEmpty()){
            String book_title = (String) sharedPreferencesHelper.get("book_title","");
            String chapter_id = (String) sharedPreferencesHelper.get("chapter_id","");
            String chapter_title = (String) sharedPreferencesHelper.get("chapter_title","");
            // 修改选择项目内容
            currentChooseBook = book_id;
            currentChooseBookTitle = book_title;
            currentChooseChapter = chapter_id;
            currentChooseChapterTitle = chapter_title;
            // 渲染二级界面
            bookView.setVisibility(View.VISIBLE);
            bookTitle.setText(currentChooseBookTitle);
            chapterView.setVisibility(View.VISIBLE);
            // Titles of 15 or more characters are cut to their first 14 plus " ...", e.g. a
            // 20-character title shows 14 characters and the ellipsis; currentChooseChapterTitle
            // keeps the full text for saving.
            if (currentChooseChapterTitle.length() >= 15){
                chapter_title = currentChooseChapterTitle.substring(0, 14) + " ...";
            }
            chapterTitle.setText(chapter_title);
            // Loads the questions of the saved chapter directly, skipping the book and chapter
            // steps.
            iScopePresenter.loadScopeList(chapter_id); // 加载该章节下的题目列表 [ ScopeList ]
            currentChooseType = 3; // 设置第三阶段
        }else{
            iScopePresenter.loadScopeList(""); // 加载根目录列表 [ BookList ]
        }
    }

    /**
     * 保存历史记录选择数据结果
     * @param book_id
     * @param book_title
     * @param chapter_id
     * @param chapter_title
     * @param scope_id
     * @param scope_title
     */
    public void setSharedPreferencesData(String book_id,String book_title,String chapter_id,String chapter_title,String scope_id,String scope_title){
        // The six keys are written together in one call made only when a question is picked, so
        // they describe one complete choice.
        sharedPreferencesHelper.put("book_id",book_id);
        sharedPreferencesHelper.put("book_title",book_title);
        sharedPreferencesHelper.put("chapter_id",chapter_id);
        sharedPreferencesHelper.put("chapter_title",chapter_title);
        sharedPreferencesHelper.put("scope_id",scope_id);
        sharedPreferencesHelper.put("scope_title",scope_title);
    }

    /**
     * view自定义监听事件,传递监听到的信息数据
     */
    private ScopeAdapter.OnItemClickListener itemClickListener = new ScopeAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            System.out.println("开始Activity内执行点击事件逻辑-->[ CurrentChooseType : "+currentChooseType+" ]");
            // position indexes scopeBeanList, which holds the list loaded for the current step.
            String scopeTitle = scopeBeanList.get(position).getQuestion_scope_title();
            String scopeId = scopeBeanList.get(position).getQuestion_scope_id();
            if (currentChooseType == 1) {
                System.out.println("正在选择谁的资料书？ " + scopeTitle);
                currentChooseBook = scopeId;
                currentChooseBookTitle = scopeTitle;
                bookView.setVisibility(View.VISIBLE);
                bookTitle.setText(scopeTitle);
                System.out.println("正在加载第二个列表[ ChapterList ]数据...");
                // The tapped id becomes the parent id for the next list, here the chapters of this
                // book.
                iScopePresenter.loadScopeList(scopeId); // 加载书目下列表
                currentChooseType = 2;
            } else if (currentChooseType == 2) {
                System.out.println("正在选择第几讲？ " + scopeTitle);
                currentChooseChapter = scopeId;
                currentChooseChapterTitle = scopeTitle;
                bookView.setVisibility(View.VISIBLE);
                chapterView.setVisibility(View.VISIBLE);
                if (scopeTitle.length() >= 15){
                    // The cut only affects the displayed text; currentChooseChapterTitle was
                    // already set above with the full title.
                    scopeTitle = scopeTitle.substring(0, 14) + " ...";
                }
                chapterTitle.setText(scopeTitle);
                System.out.println("正在加载第三个列表[ ScopeList ]数据...");
                iScopePresenter.loadScopeList(scopeId); // 加载章节列表
                currentChooseType = 3;
            } else if (currentChooseType == 3) {
                System.out.println("正在选择提问所属题目？ " + scopeTitle);
                // 保存选择数据结果
                setSharedPreferencesData(currentChooseBook,currentChooseBookTitle,currentChooseChapter,currentChooseChapterTitle,scopeId,scopeTitle);

                // Resets the step to 0 so that a further tap before the activity closes matches no
                // branch.
                currentChooseType = 0;
                currentChooseScopeTitle = scopeTitle;
                // Reuses the launching Intent to carry the result extras back to the caller.
                Intent intent = getIntent();
                Bundle bundle = new Bundle();
                bundle.putString("scope_id", scopeId); // 所属作业目录id
                // For example, book "Math" and question "Lesson 3" give the returned title "Math
                // Lesson 3".
                bundle.putString("scope_title", currentChooseBookTitle + " " + currentChooseScopeTitle); // 所属作业目录名称
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    };

    /**
     * 重写Presenter层监听接口数据
     * @param scopeList
     */
    @Override
    public void loadScopeListResult(final List<ScopeBean.Scope> scopeList) {
        // A null result leaves the items as they are. The list the adapter shows changes on the
        // main thread only.
        if(scopeList != null){
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable(){
                public void run(){
                    // Replaces the previous step's rows entirely instead of appending, so the list
                    // only ever shows one level.
                    scopeBeanList.clear();
                    scopeBeanList.addAll(scopeList);
                    // 菜单数据填充
                    scopeAdapter = new ScopeAdapter(scopeBeanList, ChooseQuestionActivity.this);
                    scopeAdapter.notifyDataSetChanged();
                    // 设置自定义适配器
                    listView.setAdapter(scopeAdapter);
                }
            });
        }
    }

    @Override
    public void loadScopeListFailMsg(final String msg) {
        // The stage has already moved on, so the old items are taken away before they can be
        // tapped as the next stage's, and the user is told.
        new Handler(Looper.getMainLooper()).post(new Runnable(){
            public void run(){
                scopeBeanList.clear();
                scopeAdapter.notifyDataSetChanged();
                Toast.makeText(ChooseQuestionActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
