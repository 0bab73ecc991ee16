/*
 * Hosts the "Play with friends" dialog as a TabActivity with a single tab labeled Daily. The tab's
 * content is ChallengesActivity, started through an intent inside the TabHost.
 */
package org.cocos2dx.playblazer;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TabHost;
import android.widget.TextView;

import com.junglerunnazara.com.junglerun.nazara.ninegame.R;

public class MyTabActivity extends TabActivity
{
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Unlike the other screens, a tap outside this window finishes it.
        setFinishOnTouchOutside(true);
        setTitle("Play with friends");
        setContentView(R.layout.tabactivity_main);

        TabHost tabHost = getTabHost();
        
        TabHost.TabSpec challengeSpec = tabHost.newTabSpec("tab1");
        LayoutInflater inflater = LayoutInflater.from(tabHost.getContext());
        // The indicator is a custom view from tab_layout; it is inflated without a parent, so its
        // root layout attributes are not applied.
        View indicatorView = inflater.inflate(R.layout.tab_layout, null);
        TextView textView = (TextView) indicatorView.findViewById(R.id.textView);
        textView.setText("Daily");
        challengeSpec.setIndicator(indicatorView);
        Intent challengesIntent = new Intent(this, ChallengesActivity.class);
        challengeSpec.setContent(challengesIntent);
        tabHost.addTab(challengeSpec);
        tabHost.setCurrentTab(0);
    }
}
