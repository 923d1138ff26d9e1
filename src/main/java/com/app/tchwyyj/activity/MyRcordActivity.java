/*
 * Drives a single screen in two modes, chosen by the title carried in a sticky MyRcordEvent:
 * editing an existing teacher résumé ("我的履历") or finishing a registration. It sets up three
 * two-column photo grids and a checkable course picker, then hands loading, uploading and
 * submitting to an IMyRcordPres built with this activity as its view. A photo travels from
 * openCamera or openAlbum, through onActivityResult and a UCrop crop into file1, to
 * pres.upLoadFile, tagged with the grid stored in upLoadWhere; the returned web path comes back
 * through a set...WebPath callback. The presenter reads form values through the getters, which
 * join each grid's paths and the chosen course ids into comma-separated strings.
 */
package com.app.tchwyyj.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.tchwyyj.R;
import com.app.tchwyyj.activity.view.IMyRcordView;
import com.app.tchwyyj.adapter.BeGoodCourseAdapter;
import com.app.tchwyyj.adapter.UpLoadRecordAdapter;
import com.app.tchwyyj.bean.CourseCategoryBean;
import com.app.tchwyyj.event.MyRcordEvent;
import com.app.tchwyyj.event.RegisterEventBean;
import com.app.tchwyyj.event.UpdateUserEvent;
import com.app.tchwyyj.presenter.IMyRcordPres;
import com.app.tchwyyj.utils.AppManager;
import com.app.tchwyyj.utils.ToastUtil;
import com.app.tchwyyj.view.FullyGridLayoutManager;
import com.app.tchwyyj.view.HintDialog;
import com.app.tchwyyj.view.UniversalItemDecoration;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MyRcordActivity extends BaseActivity implements IMyRcordView {
    /**
     * Request codes matched in onActivityResult to tell a camera result from an album result; the
     * crop result arrives under UCrop.REQUEST_CROP instead.
     */
    private static final int REQUEST_CAMERA_CODE = 10;
    private static final int REQUEST_ALBUM_CODE = 20;
    private static final int REQUEST_UCROP_CODE = 30;
    /**
     * Resolved once, when the class loads, to the root of external storage.
     */
    public static final String CROP_PATH = Environment.getExternalStorageDirectory().getPath();
    public static final String CROP_NAME0 = "Ucrop0.jpg";
    public static final String CROP_NAME1 = "Ucrop1.jpg";
    /**
     * file0 receives the camera photo and is the crop source for it; file1 is the crop destination
     * for both camera and album, so each new crop overwrites the previous one.
     */
    private File file0 = new File(CROP_PATH, CROP_NAME0);
    private File file1 = new File(CROP_PATH, CROP_NAME1);
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_title2)
    TextView tvTitle2;

    @BindView(R.id.edt_realName)
    EditText edtRealName;
    @BindView(R.id.edt_IDCard)
    EditText edtIDCard;
    @BindView(R.id.rclView_course)
    RecyclerView rclViewCourse;
    @BindView(R.id.tv_beGoodCourse)
    TextView tvBeGoodCourse;
    @BindView(R.id.iv_jiantou)
    ImageView ivJiantou;
    @BindView(R.id.edt_jobExp)
    EditText edtJobExp;

    @BindView(R.id.rclView_jobBook)
    RecyclerView rclViewJobBook;
    /**
     * Each grid list holds web paths in display order; the adapter renders it and the matching
     * getter joins it for submission.
     */
    private UpLoadRecordAdapter jobExpAdapter;
    private ArrayList<String> jobExpList = new ArrayList<>();

    @BindView(R.id.rclView_studyBook)
    RecyclerView rclViewStudyBook;
    private UpLoadRecordAdapter studyBookAdapter;
    private ArrayList<String> studyBookList = new ArrayList<>();

    @BindView(R.id.rclView_honor)
    RecyclerView rclViewHonor;
    private UpLoadRecordAdapter honorBookAdapter;
    private ArrayList<String> honorBookList = new ArrayList<>();

    @BindView(R.id.btn_submit)
    Button btnSubmit;

    private BeGoodCourseAdapter beGoodCourseAdapter;
    @BindView(R.id.lin_rcordLayout)
    LinearLayout linRcordLayout;

    /**
     * Grid that the last tap came from. It is set before the crop dialog opens and read when the
     * crop finishes, so it decides which list receives the uploaded path.
     */
    private IMyRcordPres.UpLoadWhere upLoadWhere;
    /**
     * Set only in registration mode; it stays null on the résumé screen, which getCategory allows
     * for.
     */
    private RegisterEventBean registerEventBean;


    private IMyRcordPres pres;
    /**
     * Key is the course's adapter position, value its name. Insertion order is kept, so the joined
     * text lists preselected courses first, in list order, then later checks in the order they
     * were made.
     */
    private LinkedHashMap<Integer, String> courseCheckMap = new LinkedHashMap<>();
    /**
     * Kept so getGoodCourse can map displayed course names back to their ids.
     */
    private List<CourseCategoryBean> courseCategoryBeanList;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_mycord);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        MyRcordEvent myRcordEvent = EventBus.getDefault().getStickyEvent(MyRcordEvent.class);
        if (myRcordEvent == null) {
            ToastUtil.showShort(this, "请传递MyRcordEvent参数");
            finish();
        } else {
            tvTitle.setText(myRcordEvent.getTitle());
            // The mode hinges on this exact title string, which is compared again on submit, on
            // the second title tap and before choosing presenter calls; all of them must change
            // together.
            if (myRcordEvent.getTitle().equals("我的履历")) {
                btnSubmit.setText("提交");
                linRcordLayout.setVisibility(View.VISIBLE);
            } else {
                this.registerEventBean = myRcordEvent.getRegisterEventBean();
                if (registerEventBean == null) {
                    showText("注册的时候请传入 registerEventBean");
                    finish();
                    return;
                }
                btnSubmit.setText("完成");
                tvTitle2.setText("有账号,去登录");
                linRcordLayout.setVisibility(View.GONE);
            }
            // Removed once the mode is set up, so a later launch of this screen cannot pick up a
            // stale event.
            EventBus.getDefault().removeStickyEvent(MyRcordEvent.class);

            // 教学工作经历
            jobExpAdapter = new UpLoadRecordAdapter(jobExpList, 4);
            // Each grid needs its own layout manager instance, because one manager can be attached
            // to only one RecyclerView.
            rclViewJobBook.setLayoutManager(getFullyGridLayoutManager());
            rclViewJobBook.setNestedScrollingEnabled(false);
            rclViewJobBook.addItemDecoration(new UniversalItemDecoration() {
                @Override
                public Decoration getItemOffsets(int position) {
                    ColorDecoration decoration = new ColorDecoration();
                    decoration.bottom = 20;
                    // With two columns, even positions fall in the left column and get a 20px
                    // right gap, while odd ones get none. For example, positions 0, 2 and 4 are
                    // spaced from 1, 3 and 5, and every item gets a 20px bottom gap.
                    if (position == 0 || position % 2 == 0) {
                        decoration.right = 20;
                    } else {
                        decoration.right = 0;
                    }
                    decoration.decorationColor = Color.TRANSPARENT;
                    return decoration;
                }
            });
            rclViewJobBook.setAdapter(jobExpAdapter);
            initUpLoadRecordAdapterListener(jobExpAdapter, IMyRcordPres.UpLoadWhere.JOBEXP);

            studyBookAdapter = new UpLoadRecordAdapter(studyBookList, 4);
            rclViewStudyBook.setLayoutManager(getFullyGridLayoutManager());
            rclViewStudyBook.setNestedScrollingEnabled(false);
            // Same two-column spacing as the job grid.
            rclViewStudyBook.addItemDecoration(new UniversalItemDecoration() {
                @Override
                public Decoration getItemOffsets(int position) {
                    ColorDecoration decoration = new ColorDecoration();
                    decoration.bottom = 20;
                    if (position == 0 || position % 2 == 0) {
                        decoration.right = 20;
                    } else {
                        decoration.right = 0;
                    }
                    decoration.decorationColor = Color.TRANSPARENT;
                    return decoration;
                }
            });
            rclViewStudyBook.setAdapter(studyBookAdapter);
            initUpLoadRecordAdapterListener(studyBookAdapter, IMyRcordPres.UpLoadWhere.STUDY);

            // 教学荣誉
            honorBookAdapter = new UpLoadRecordAdapter(honorBookList, 4);
            rclViewHonor.setLayoutManager(getFullyGridLayoutManager());
            rclViewHonor.setNestedScrollingEnabled(false);
            rclViewHonor.addItemDecoration(new UniversalItemDecoration() {
                @Override
                public Decoration getItemOffsets(int position) {
                    ColorDecoration decoration = new ColorDecoration();
                    decoration.bottom = 20;
                    if (position == 0 || position % 2 == 0) {
                        decoration.right = 20;
                    } else {
                        decoration.right = 0;
                    }
                    decoration.decorationColor = Color.TRANSPARENT;
                    return decoration;
                }
            });
            rclViewHonor.setAdapter(honorBookAdapter);
            initUpLoadRecordAdapterListener(honorBookAdapter, IMyRcordPres.UpLoadWhere.HONOR);


            // Created after all three adapters exist, because the view callbacks the presenter
            // triggers dereference them. The résumé mode loads the edit permission and saved data,
            // while registration only fetches the course list.
            pres = new IMyRcordPres(this, this);
            if (myRcordEvent.getTitle().equals("我的履历")) {
                pres.checkCanEdit();
                pres.initPageData();
            } else {
                pres.getBeGoodCourses();
            }
        }

    }

    /**
     * The listener captures which grid it serves. A tap records that grid and passes the position
     * to the presenter's crop dialog. A delete removes the entry from the matching list, and the
     * final else branch covers HONOR.
     */
    private void initUpLoadRecordAdapterListener(UpLoadRecordAdapter adapter, IMyRcordPres.UpLoadWhere where) {
        adapter.setOnItemClickListener(new UpLoadRecordAdapter.OnItemClickListener() {
            @Override
            public void itemClicked(int position) {
                upLoadWhere = where;
                pres.showCropDialog(position);
            }

            @Override
            public void delClicked(int position) {
                upLoadWhere = where;
                if (upLoadWhere == IMyRcordPres.UpLoadWhere.JOBEXP) {
                    jobExpList.remove(position);
                    jobExpAdapter.notifyDataSetChanged();
                } else if (upLoadWhere == IMyRcordPres.UpLoadWhere.STUDY) {
                    studyBookList.remove(position);
                    studyBookAdapter.notifyDataSetChanged();
                } else {
                    honorBookList.remove(position);
                    honorBookAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    private FullyGridLayoutManager getFullyGridLayoutManager() {
        // Two columns, auto-measured so the grid can grow to its full height inside a scrolling
        // parent with nested scrolling turned off.
        FullyGridLayoutManager fullyGridLayoutManager = new FullyGridLayoutManager(this, 2);
        fullyGridLayoutManager.setOrientation(FullyGridLayoutManager.VERTICAL);
        fullyGridLayoutManager.setSmoothScrollbarEnabled(true);
        fullyGridLayoutManager.setAutoMeasureEnabled(true);
        return fullyGridLayoutManager;
    }

    @Override
    public void showProgress() {
        showProgressDialog("加载中...");
    }

    @Override
    public void dismissProgress() {
        dismissProgressDialog();
    }

    @Override
    public void showText(String msg) {
        ToastUtil.showShort(this, msg);
    }

    @OnClick({R.id.btn_submit, R.id.rl_beGoodCourseLayout, R.id.iv_back, R.id.tv_title2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_submit:
                // Editing a résumé needs confirmation through HintDialog, since saving sends the
                // account back for review. Registration submits at once.
                if (tvTitle.getText().equals("我的履历")) {
                    new HintDialog(mContext).setContent("修改资料后，您的账号需要重新审核！").setOnClickListener(new HintDialog.OnClickListener() {
                        @Override
                        public void onCancelClick(HintDialog dialog) {
                            dialog.dismiss();
                        }

                        @Override
                        public void onConfirmClick(HintDialog dialog) {
                            dialog.dismiss();
                            pres.updateRcord();
                        }
                    }).show();
                } else {
                    pres.register();
                }
                break;
            case R.id.rl_beGoodCourseLayout:
                // Toggles the course grid, and the arrow icon flips to match.
                if (rclViewCourse.getVisibility() == View.VISIBLE) {
                    hideBeGoodCourse();
                } else {
                    showBeGoodCourse();
                }
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_title2:
                // Only in registration mode does the second title act as a link to login. It
                // starts LoginActivity first, then finishes every activity that AppManager tracks.
                if (!tvTitle.getText().equals("我的履历")) {
                    startActivity(new Intent(mContext, LoginActivity.class));
                    AppManager.getAppManager().finishAllActivity();
                }
                break;
        }
    }

    @Override
    public String getName() {
        return edtRealName.getText().toString().trim();
    }

    @Override
    public String getIDCard() {
        return edtIDCard.getText().toString().trim();
    }

    @Override
    public void setBeGoodCourse(List<CourseCategoryBean> data) {
        // Courses already marked is_selected == 1 are seeded into the map under their list index,
        // so the keys match the adapter positions that later toggles use. Null data leaves the
        // picker empty.
        if (data != null) {
            for (int i = 0; i < data.size(); i++) {
                if (data.get(i).getIs_selected() == 1) {
                    courseCheckMap.put(i, data.get(i).getName());
                }
            }
            this.courseCategoryBeanList = data;
            beGoodCourseAdapter = new BeGoodCourseAdapter(data);
            rclViewCourse.setLayoutManager(new FullyGridLayoutManager(this, 3));
            rclViewCourse.addItemDecoration(new UniversalItemDecoration() {
                @Override
                public Decoration getItemOffsets(int position) {
                    ColorDecoration decoration = new ColorDecoration();
                    decoration.bottom = 10;
                    decoration.decorationColor = Color.TRANSPARENT;
                    return decoration;
                }
            });
            beGoodCourseAdapter.setOnItemClickListener(new BeGoodCourseAdapter.OnItemClickListener() {
                @Override
                public void itemCheck(boolean isChecked, int position, String courseName) {
                    if (isChecked) {
                        courseCheckMap.put(position, courseName);
                    } else {
                        courseCheckMap.remove(position);
                    }
                    // The label is rebuilt from the map on every toggle. Checking "A" at 0 and
                    // then "C" at 2 builds "A、C、", which has its last character trimmed to "A、C";
                    // unchecking everything gives an empty label.
                    StringBuffer sb = new StringBuffer();
                    for (int key : courseCheckMap.keySet()) {
                        sb.append(courseCheckMap.get(key));
                        sb.append("、");
                    }
                    tvBeGoodCourse.setText(sb.length() > 0 ? sb.substring(0, sb.length() - 1) : "");
                }
            });
            rclViewCourse.setAdapter(beGoodCourseAdapter);
        }
    }

    public void showBeGoodCourse() {
        ivJiantou.setImageResource(R.mipmap.jiantoushang);
        rclViewCourse.setVisibility(View.VISIBLE);
    }

    public void hideBeGoodCourse() {
        ivJiantou.setImageResource(R.mipmap.jiantouxia);
        rclViewCourse.setVisibility(View.GONE);
    }

    @Override
    public void setJobExpFileWebPath(String fileWebPath, int position) {
        // A position equal to the list size appends, and any smaller position replaces that slot.
        // With two paths, position 2 adds a third and position 1 overwrites the second. A larger
        // position makes set throw IndexOutOfBoundsException.
        if (jobExpList.size() == position) {
            jobExpList.add(fileWebPath);
        } else {
            jobExpList.set(position, fileWebPath);
        }
        jobExpAdapter.notifyDataSetChanged();
    }

    @Override
    public void setStudyBookWebPath(String fileWebPath, int position) {
        if (studyBookList.size() == position) {
            studyBookList.add(fileWebPath);
        } else {
            studyBookList.set(position, fileWebPath);
        }
        studyBookAdapter.notifyDataSetChanged();
    }

    @Override
    public void setHonorBookWebPath(String fileWebPath, int position) {
        if (honorBookList.size() == position) {
            honorBookList.add(fileWebPath);
        } else {
            honorBookList.set(position, fileWebPath);
        }
        honorBookAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored, and upLoadWhere keeps its last value.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CAMERA_CODE:
                    // The camera wrote its photo into file0, which is cropped to a 3:2 ratio and
                    // at most 600x500 into file1.
                    UCrop.of(Uri.fromFile(file0), Uri.fromFile(file1))
                            .withAspectRatio(3, 2)
                            .withMaxResultSize(600, 500)
                            .start(this);
                    break;
                case REQUEST_ALBUM_CODE:
                    // The picked image arrives as a content Uri in the result intent.
                    UCrop.of(data.getData(), Uri.fromFile(file1))
                            .withAspectRatio(3, 2)
                            .withMaxResultSize(600, 500)
                            .start(this);
                    break;
                case UCrop.REQUEST_CROP:
                    // The upload reads file1 directly rather than the Uri UCrop returns, relying
                    // on the crop always writing there.
                    pres.upLoadFile(new File(CROP_PATH, CROP_NAME1), upLoadWhere);
                    break;
            }
        }
    }

    @Override
    public void openCamera() {
        Intent takeIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // EXTRA_OUTPUT makes the camera write the full photo to file0, which is why the camera
        // branch ignores the result intent.
        takeIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file0));
        startActivityForResult(takeIntent, REQUEST_CAMERA_CODE);
    }

    @Override
    public void openAlbum() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_PICK);
        startActivityForResult(intent, REQUEST_ALBUM_CODE);
    }

    @Override
    public void updateRcordSucess() {
        // Subscribers to UpdateUserEvent are notified before this screen closes.
        EventBus.getDefault().post(new UpdateUserEvent());
        finish();
    }

    @Override
    public String getGoodCourse() {
        // The displayed names are split on "、" and each is matched to the first bean with that
        // name, whose id is collected. For example, "A、C" with A as id 3 and C as id 7 returns
        // "3,7"; names with no match are skipped.
        String[] split = tvBeGoodCourse.getText().toString().split("、");
        StringBuffer sb = new StringBuffer();
        if (courseCategoryBeanList != null && split != null) {
            for (String category : split) {
                for (CourseCategoryBean bean : courseCategoryBeanList) {
                    if (category.equals(bean.getName())) {
                        sb.append(bean.getId());
                        sb.append(",");
                        break;
                    }
                }
            }
        }
        return sb.length() > 0 ? sb.substring(0, sb.length() - 1) : sb.toString();
    }

    @Override
    public String getTeachResume() {
        return edtJobExp.getText().toString().trim();
    }

    @Override
    public String getJobExpImgPath() {
        // Paths are joined with commas and the trailing comma dropped, so ["a","b"] gives "a,b"
        // and an empty list gives "".
        StringBuffer sb = new StringBuffer();
        for (String str : jobExpList) {
            sb.append(str);
            sb.append(",");
        }
        return sb.length() > 0 ? sb.substring(0, sb.length() - 1) : "";
    }

    @Override
    public String getStudyBook() {
        StringBuffer sb = new StringBuffer();
        for (String str : studyBookList) {
            sb.append(str);
            sb.append(",");
        }
        return sb.length() > 0 ? sb.substring(0, sb.length() - 1) : "";
    }

    @Override
    public String getHonorBook() {
        StringBuffer sb = new StringBuffer();
        for (String str : honorBookList) {
            sb.append(str);
            sb.append(",");
        }
        return sb.length() > 0 ? sb.substring(0, sb.length() - 1) : "";
    }

    @Override
    public void registerSucess() {
        // A successful registration goes to the login screen and finishes every activity tracked
        // by AppManager, so back does not return here.
        startActivity(new Intent(mContext, LoginActivity.class));
        AppManager.getAppManager().finishAllActivity();
    }

    @Override
    public RegisterEventBean getRegisterEventBean() {
        return registerEventBean;
    }

    @Override
    public void setFullName(String full_name) {
        edtRealName.setText(full_name);
    }

    @Override
    public void setIDCard(String id_card) {
        edtIDCard.setText(id_card);
    }

    @Override
    public void setBeGoodCourseText(String s) {
        tvBeGoodCourse.setText(s);
    }

    @Override
    public void setTeachResume(String teachResume) {
        edtJobExp.setText(teachResume);
    }

    @Override
    public void setJobExpFileWebPath(List<String> list) {
        jobExpList.addAll(list);
        jobExpAdapter.notifyDataSetChanged();
    }

    @Override
    public void setStudyBookWebPath(List<String> list) {
        studyBookList.addAll(list);
        studyBookAdapter.notifyDataSetChanged();
    }

    @Override
    public void setHonorBookWebPath(List<String> list) {
        honorBookList.addAll(list);
        honorBookAdapter.notifyDataSetChanged();
    }

    @Override
    public void canEdit(boolean canEdit) {
        // Locks or unlocks every input. When locked, the adapter listeners are cleared so grid and
        // course taps do nothing. This requires that setBeGoodCourse has already built
        // beGoodCourseAdapter.
        edtRealName.setEnabled(canEdit);
        edtRealName.setClickable(canEdit);
        edtIDCard.setEnabled(canEdit);
        edtIDCard.setClickable(canEdit);
        findViewById(R.id.rl_beGoodCourseLayout).setEnabled(canEdit);
        edtJobExp.setEnabled(canEdit);
        edtJobExp.setClickable(canEdit);
        btnSubmit.setText(canEdit ? "提交" : "审核中...");
        btnSubmit.setEnabled(canEdit);
        btnSubmit.setClickable(canEdit);
        if (!canEdit) {
            beGoodCourseAdapter.setOnItemClickListener(null);
            jobExpAdapter.setOnItemClickListener(null);
            studyBookAdapter.setOnItemClickListener(null);
            honorBookAdapter.setOnItemClickListener(null);
        }
    }

    @Override
    public String getCategory() {
        // Returns an empty string when there is no RegisterEventBean or its category is empty, so
        // the caller never receives null.
        return registerEventBean == null ? "" : TextUtils.isEmpty(registerEventBean.getCategory()) ? "" : registerEventBean.getCategory();
    }
}
