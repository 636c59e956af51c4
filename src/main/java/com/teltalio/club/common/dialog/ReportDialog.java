/*
 * A ListDialog offering four report reasons about a user, and optionally about a photo given
 * through setPhoto. The reasons are added in the order of the REPORT_ constants, so a tapped row's
 * index is the report type that is sent. onClick posts that type with the target user id, and the
 * photo id when set, then dismisses the dialog while ReportCallback reports the result by toast.
 */
package com.teltalio.club.common.dialog;

import android.content.Context;
import android.content.DialogInterface;

import com.teltalio.club.R;
import com.teltalio.club.api.ApiClient;
import com.teltalio.club.photo.entity.Photo;

/**
 * 
 * 举报对话框
 */
public class ReportDialog extends ListDialog implements DialogInterface.OnClickListener {

	public static final int	REPORT_AD		= 0;	// 广告
	public static final int	REPORT_PORN		= 1;	// 不良信息/涉黄信息
	public static final int	REPORT_POLICE	= 2;	// 反动涉政
	public static final int	REPORT_OTHER	= 3;	// 其他

	private String			targetUserId;
	private Photo			photo;
	private String[]		reasons			= new String[4];

	public ReportDialog(Context context, String userId) {
		super(context);
		// A null user id is refused up front, since every report names the target user.
		if (userId == null) {
			throw new IllegalArgumentException();
		}

		this.targetUserId = userId;
		reasons[0] = context.getString(R.string.report_ad);
		reasons[1] = context.getString(R.string.report_porn);
		reasons[2] = context.getString(R.string.report_polict);
		reasons[3] = context.getString(R.string.report_other);

		this.setItems(reasons, this);
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
			case REPORT_AD: {
				sendReport(REPORT_AD);
				break;
			}
			case REPORT_PORN: {
				sendReport(REPORT_PORN);
				break;
			}
			case REPORT_POLICE: {
				sendReport(REPORT_POLICE);
				break;
			}
			case REPORT_OTHER: {
				sendReport(REPORT_OTHER);
				break;
			}
		}
		this.dismiss();
	}

	/**
	 * 发送举报信息
	 * 
	 * @param type
	 *            举报类型
	 */
	private void sendReport(int type) {
		ApiClient.RequestParams params = ApiClient.newParams().put("reportType", String.valueOf(type)).put("toUserId", targetUserId);
		// setPhoto must be called before a reason is tapped for the photo id to be included.
		if (photo != null) {
			params.put("photoId", photo.getId().toString());
		}
		ApiClient.request("http://www.motorsite.example/report", params, new ReportCallback(this));
	}

	public void setPhoto(Photo photo) {
		this.photo = photo;
	}
}
