package com.app.tchwyyj.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.tchwyyj.R;
import com.app.tchwyyj.fragment.CourseStateFragment;

public class CourseDetailsAct extends BaseActivity {
	@BindView(R.id.tv_title)
	TextView tvTitle;
	@BindView(R.id.flReplace)
	FrameLayout flReplace;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_coursedetails);
		// Binding must come before init(), which writes to tvTitle.
		ButterKnife.bind(this);
		init();
	}

	private void init() {
		tvTitle.setText("课程详情");
		// replace() removes whatever fragment is already in flReplace, so a recreated activity
		// ends up with only the new one.
		getSupportFragmentManager()
				.beginTransaction()
				.replace(R.id.flReplace, new CourseStateFragment())
				.commit();
	}

	@OnClick(R.id.iv_back)
	public void onViewClicked() {
		finish();
	}
}
