/*
 * Builds its rows once in onCreate from SocialManager's cached global leaderboard, taking each
 * user's picture URL. Changes to the leaderboard after that are not reflected until the activity
 * is created again.
 */
package org.cocos2dx.playblazer;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.junglerunnazara.com.junglerun.nazara.ninegame.R;

import java.util.ArrayList;

/**
 * Shows globalLeaderboard's ranks as rows titled "rank - name", e.g. "3 - name". If there is no
 * leaderboard, the list is empty.
 */
public class LBFriendsActivity extends Activity implements AdapterView.OnItemClickListener {

	private ListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.listview_lb);
		listView = (ListView)findViewById(R.id.listview_contacts);
		listView.setOnItemClickListener(this);
		ArrayList<ChallengeInfo> data = new ArrayList<ChallengeInfo>();
		if (SocialManager.globalLeaderboard != null && SocialManager.globalLeaderboard.globalRanks != null) {
			for (int i=0; i<SocialManager.globalLeaderboard.globalRanks.size(); i++) {
				RankEntry entry = SocialManager.globalLeaderboard.globalRanks.get(i);
				ChallengeInfo cInfo = new ChallengeInfo();
				cInfo.setTitle(entry.rank+" - "+entry.user.getFirstName());
				// The score is the raw miles value, so 1200 becomes "1200" with no unit, unlike
				// the global screen's "1200 miles".
				cInfo.setScore(entry.miles+"");
				cInfo.setPictureUrl(entry.user.getPictureUrl());
				data.add(cInfo);
			}
		}
		ChallengeListAdapter ca = new ChallengeListAdapter(this, data, 0);
		listView.setAdapter(ca);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}

}
