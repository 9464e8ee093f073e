/*
 * A confirm dialog with a title and two buttons, built on BaseDialog's hooks. The setters only
 * store strings and return the dialog for chaining, and initViewData copies them into the views.
 * Each button calls the optional listener and then dismisses the dialog.
 */
package com.gx.dfttsdk.videooperate.common.dialog;

import android.annotation.SuppressLint;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gx.dfttsdk.videooperate.R;
import com.gx.dfttsdk.videooperate.common.weidget.basedialog.BaseDialog;
import com.gx.dfttsdk.videooperate.common.weidget.basedialog.OnDialogClickListener;

@SuppressLint("ValidFragment")
public class CancleDelRecordDialog extends BaseDialog {

	/**
	 * Views are looked up from BaseDialog's window in initView, so they stay null until that hook
	 * has run.
	 */
	private RelativeLayout rlRoot;
	private LinearLayout llContent;
	private View rlLeft, rlRight;
	private TextView tvTitle;
	private TextView tvLeft, tvRight;

	private String title;
	private String left;
	private String right;

	private OnDialogClickListener onDialogClickListener;

	public CancleDelRecordDialog(FragmentActivity ctx) {
		super(ctx);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.shvo_dialog_cancle_record;
	}

	@Override
	protected void initView() {
		rlRoot = window.findViewById(R.id.rl_root);
		llContent = window.findViewById(R.id.ll_content);
		rlLeft = window.findViewById(R.id.rl_left);
		rlRight = window.findViewById(R.id.rl_right);
		tvTitle = window.findViewById(R.id.tv_title);
		tvLeft = window.findViewById(R.id.tv_left);
		tvRight = window.findViewById(R.id.tv_right);
	}

	@Override
	protected void initViewData() {
		// This reads the fields set by setTitle, setRight and setLeft, so setter calls made after
		// this hook has run do not reach the views.
		initTextViewData(tvTitle, title);
		initTextViewData(tvRight, right);
		initTextViewData(tvLeft, left);
	}

	@Override
	protected void initViewListener() {
		//点击空白处消失
		rlRoot.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(final View v, MotionEvent event) {
				// inRangeOfView decides whether the touch landed on the content panel; a touch
				// anywhere else on the root dismisses. Returning false leaves the touch
				// unconsumed, so the buttons inside still get their clicks.
				if (!inRangeOfView(llContent, event)) {
					dismiss();
				}
				return false;
			}
		});

		//左键
		rlLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The listener is optional. With none set, a click still dismisses, so the
				// callback always runs before dismiss.
				if (onDialogClickListener != null)
					onDialogClickListener.onLeftClick();
				dismiss();
			}
		});

		//右键
		rlRight.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (onDialogClickListener != null)
					onDialogClickListener.onRightClick();
				dismiss();
			}
		});
	}

	public CancleDelRecordDialog setTitle(String title) {
		this.title = title;
		return this;
	}

	public CancleDelRecordDialog setRight(String right) {
		this.right = right;
		return this;
	}

	public CancleDelRecordDialog setLeft(String left) {
		this.left = left;
		return this;
	}

	/**
	 * Unlike the text setters, this returns void and cannot be chained.
	 */
	public void setOnDialogClickListener(OnDialogClickListener onDialogClickListener) {
		this.onDialogClickListener = onDialogClickListener;
	}
}
