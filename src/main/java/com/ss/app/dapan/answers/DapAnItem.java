/*
 * Plain holder for one dapan table row, filled field by field by DatabaseHelper.getDapanList.
 */
package com.ss.app.dapan.answers;

public final class DapAnItem {
	public int dapanId;
	public String dapanWithAccents;
	public String dapanWithoutAccents;
	public String order;
	public int charCount = 0;



	@Override
	public String toString() {
		return "ItemDapAn [id=" + dapanId + ", dapan_ko_dau="
				+ dapanWithoutAccents + "]";
	}
}
