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
		// A recreated activity (rotation) keeps the fragment its manager restored, which reads the
		// same order; a second one would load it again and its answer would reach a dropped view.
		if (getSupportFragmentManager().findFragmentById(R.id.flReplace) != null) return;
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
