/*
 * Builds every screen piece of the leaderboard, tournament, friends, search, feedback and coin
 * views in code, with no XML inflation, and hands back the root view of each tree. Each build
 * method creates new widgets with the stored context. It sizes them through dpToPx and stores the
 * widgets callers will fill or wire up in the fields at the bottom. It then returns the outermost
 * layout for the caller to attach. The constructor must run first because it captures the display
 * metrics and screen width those methods read. A repeated call to the same build method overwrites
 * its fields, so callers must take what they need from the fields before building the next copy.
 */
package com.torletor.leaderboard2.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.junglerunnazara.com.junglerun.nazara.ninegame.R;

/**
 * All builders share three pieces of state: the context, the display metrics and the raw screen
 * width, all set in the constructor. No click listeners, adapters or data are attached anywhere in
 * this class. Every interactive widget is left bare for the caller to wire through the public or
 * package-visible fields.
 */
public final class LayoutBuilder {

    /**
     * Set by the constructor and passed to every view, ProgressDialog and Spinner created here.
     * Since the constructor casts it to Activity, it must be an Activity for the object to be
     * built at all.
     */
    public Context context = null;
    /**
     * Kept as fields so the builders can name the orientation they want without repeating the
     * LinearLayout constant.
     */
    private int horizontalOrientation = LinearLayout.HORIZONTAL, verticalOrientation = LinearLayout.VERTICAL;
    /**
     * Read once in the constructor from the context's resources and then used by every dpToPx
     * call. A density change after construction is not picked up until a new builder is made.
     */
    private DisplayMetrics displayMetrics;//For Coverting Dp into Px

    public static float baseWidth = 800;

    /**
     * Raw pixel width of the default display at construction time, not in dp. Only
     * buildContinueButton reads it, to pick the label size.
     */
    float screenWidth;

    /**
     * Produces a centred 320dp card with a banner title, a column holding a hidden hint line, a
     * hidden status line and the input field, and a row with Cancel and Send buttons. Returns the
     * outer wrapper, not the card, so the caller's layout params apply to the wrapper.
     */
    public final LinearLayout buildFeedbackDialog() {
        LinearLayout mainLayout = new LinearLayout(context);
        mainLayout.setOrientation(horizontalOrientation);
        // Gravity CENTER on this wrapper centres the fixed-width card inside whatever space the
        // caller gives it.
        mainLayout.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams mainLP = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        mainLayout.setLayoutParams(mainLP);
        //childLayout
        LinearLayout childLayout = new LinearLayout(context);
        childLayout.setBackgroundResource(R.drawable.new_main_back);
        childLayout.setOrientation(verticalOrientation);
        childLayout.setGravity(Gravity.CENTER);
        // The card is a fixed 320dp wide plus 10dp margins on each side. At density 2.0 that is
        // 640 px plus 20 px each side, 680 px in total, which can exceed a narrow screen.
        LinearLayout.LayoutParams childLP = new LinearLayout.LayoutParams(dpToPx(320), LayoutParams.WRAP_CONTENT);
        childLP.leftMargin = dpToPx(10);
        childLP.rightMargin = dpToPx(10);
        childLayout.setLayoutParams(childLP);
        mainLayout.addView(childLayout);
        //feedbackTitle heading
        feedbackTitle = new TextView(context);
        feedbackTitle.setText("Feedback");
        feedbackTitle.setGravity(Gravity.CENTER);
        feedbackTitle.setPadding(0, dpToPx(8), 0
                , dpToPx(8));
        // The banner drawable sits behind the title; the 8dp top and bottom padding set above make
        // the banner band taller than the text.
        feedbackTitle.setBackgroundResource(R.drawable.new_main_banner);
        LinearLayout.LayoutParams txtParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        feedbackTitle.setLayoutParams(txtParams);
        childLayout.addView(feedbackTitle);
        //LinearLayout for Edittext
        LinearLayout mLayout = new LinearLayout(context);
        // Numeric ids let code holding only the root find this column or the status line with
        // findViewById. They are plain small integers, so they are unique only if no other view in
        // the same tree uses them.
        mLayout.setId(2);
        mLayout.setOrientation(verticalOrientation);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // A 30dp gap separates the input column from the banner title.
        lp.topMargin = dpToPx(30);
        mLayout.setLayoutParams(lp);
        //feedbackstatus
        feedbackStatusText = new TextView(context);
        feedbackStatusText.setId(3);
        feedbackStatusText.setPadding(dpToPx(10), 0, dpToPx(5), 0);
        // Starts GONE, so it takes no space until the caller makes it visible, for example to
        // report a result after Send.
        feedbackStatusText.setVisibility(View.GONE);
        feedbackStatusText.setText("Not Available");
        feedbackStatusText.setTextColor(Color.parseColor("#000000"));

        //hints
        feedbackHintText = new TextView(context);
        feedbackHintText.setPadding(dpToPx(10), 0, dpToPx(5), 0);
        // Also starts GONE. The text states the rule the caller is expected to enforce on the
        // input; nothing here checks the typed text.
        feedbackHintText.setVisibility(View.GONE);
        feedbackHintText.setText("Only alphanumeric allowed with length between 5 to 10 characters");
        feedbackHintText.setTextColor(Color.parseColor("#000000"));
        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp2.bottomMargin = dpToPx(10);
        feedbackHintText.setLayoutParams(lp2);
        // The hint is added before the status line even though the status line was created first,
        // so the vertical order is hint, status, then input.
        mLayout.addView(feedbackHintText);
        LinearLayout.LayoutParams statusParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        statusParams.topMargin = dpToPx(3);
        feedbackStatusText.setLayoutParams(statusParams);
        mLayout.addView(feedbackStatusText);

        // Stored in feedbackInput so the caller can read the typed text when Send is pressed.
        feedbackInput = new EditText(context);
        LinearLayout.LayoutParams feedbackET = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        feedbackInput.setLayoutParams(feedbackET);
        mLayout.addView(feedbackInput);
        childLayout.addView(mLayout);

        //buttonsLayouts
        LinearLayout buttonsLayout = new LinearLayout(context);
        // The buttons row is horizontal, so Cancel sits to the left of Send in the order they are
        // added.
        buttonsLayout.setOrientation(horizontalOrientation);
        buttonsLayout.setPadding(0, dpToPx(1), dpToPx(4), dpToPx(4));
        buttonsLayout.setPadding(0, dpToPx(1), 0, 0);

        LinearLayout.LayoutParams buttonsLayoutLP = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        buttonsLayoutLP.bottomMargin = dpToPx(3);
        buttonsLayoutLP.rightMargin = dpToPx(3);
        buttonsLayoutLP.leftMargin = dpToPx(3);
        buttonsLayout.setLayoutParams(buttonsLayoutLP);

        // Stored in feedbackCancelButton; with no listener set here, a press does nothing until
        // the caller adds one.
        feedbackCancelButton = new Button(context);
        feedbackCancelButton.setBackgroundResource(R.drawable.moi_button_action_gray_drawable);
        feedbackCancelButton.setTextColor(Color.parseColor("#000000"));
        feedbackCancelButton.setText("Cancel");
        feedbackCancelButton.setPadding(dpToPx(3), dpToPx(8), dpToPx(3), dpToPx(8));
        LinearLayout.LayoutParams cancelButtonLP = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        cancelButtonLP.topMargin = dpToPx(10);
        cancelButtonLP.rightMargin = dpToPx(2);
        cancelButtonLP.leftMargin = dpToPx(2);
        cancelButtonLP.bottomMargin = dpToPx(2);
        // Both buttons take their weight from dpToPx(1), so both get the same value, for example 2
        // at density 2.0. Equal weights split the leftover row width evenly between them.
        cancelButtonLP.weight = dpToPx(1);
        feedbackCancelButton.setLayoutParams(cancelButtonLP);
        buttonsLayout.addView(feedbackCancelButton);

        feedbackSendButton = new Button(context);
        feedbackSendButton.setPadding(dpToPx(3), dpToPx(8), dpToPx(3), dpToPx(8));
        feedbackSendButton.setBackgroundResource(R.drawable.moi_button_action_gray_drawable);
        feedbackSendButton.setText("Send");
        feedbackSendButton.setTextColor(Color.parseColor("#000000"));
        LinearLayout.LayoutParams submitButtonLP = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        submitButtonLP.topMargin = dpToPx(10);
        submitButtonLP.leftMargin = dpToPx(2);
        submitButtonLP.rightMargin = dpToPx(2);
        submitButtonLP.bottomMargin = dpToPx(2);
        // Same weight as the Cancel button, which keeps the two buttons equal in width.
        submitButtonLP.weight = dpToPx(1);
        feedbackSendButton.setLayoutParams(submitButtonLP);
        buttonsLayout.addView(feedbackSendButton);

        childLayout.addView(buttonsLayout);
        // Returns the wrapper. The caller gets at the inner widgets through the feedback fields,
        // not through this return value.
        return mainLayout;
    }

    /**
     * Builds a full-size light grey panel. From top to bottom it stacks a 36dp black header bar
     * (icon, name, close icon), the level spinner, the offline message, a progress bar and a
     * TabHost. All of these start visible. The caller decides which ones to hide and must fill the
     * spinner and the tabs.
     */
    public final LinearLayout buildTabbedPanel() {
        tabbedPanel = new LinearLayout(context);
        tabbedPanel.setOrientation(verticalOrientation);
        tabbedPanel.setBackgroundColor(Color.parseColor("#F2F2F2"));
        LinearLayout.LayoutParams frameLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        tabbedPanel.setLayoutParams(frameLayoutParams);

        //headerBar
        headerBar = new LinearLayout(context);
        headerBar.setBackgroundColor(Color.parseColor("#000000"));
        headerBar.setOrientation(horizontalOrientation);
        // Fixed 36dp height; the 36dp tribe icon below fills it exactly from top to bottom.
        LinearLayout.LayoutParams headerBarLP = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, dpToPx(36));
        headerBar.setLayoutParams(headerBarLP);
        tabbedPanel.addView(headerBar);

        //headerTribeIcon=>icon for tabbed panel
        LinearLayout imageContainer = new LinearLayout(context);
        LinearLayout.LayoutParams imageContainerLP = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // A 5dp right margin on the icon's container keeps the name text off the icon.
        imageContainerLP.rightMargin = dpToPx(5);
        imageContainer.setLayoutParams(imageContainerLP);
        headerTribeIcon = new ImageView(context);
        headerTribeIcon.setImageResource(R.drawable.moitribe);
        LinearLayout.LayoutParams tribeIconLP = new LinearLayout.LayoutParams(dpToPx(36), dpToPx(36));
        headerTribeIcon.setLayoutParams(tribeIconLP);
        imageContainer.addView(headerTribeIcon);
        headerBar.addView(imageContainer);
//headerNameText
        headerNameText = new TextView(context);
        headerNameText.setText("Name");
        headerNameText.setTextColor(Color.parseColor("#ffffff"));
        // Zero width with a weight makes the name absorb all width left after the icon and close
        // icon. As the only weighted child it gets the whole remainder, which pushes the close
        // icon to the right edge.
        LinearLayout.LayoutParams headerNameTextParams = new LinearLayout.LayoutParams(dpToPx(0), LayoutParams.WRAP_CONTENT);
        headerNameTextParams.weight = (float) 0.96;
        headerNameTextParams.gravity = Gravity.CENTER_VERTICAL;
        headerNameText.setLayoutParams(headerNameTextParams);
        headerBar.addView(headerNameText);
//headerCloseIcon
        headerCloseIcon = new ImageView(context);
        headerCloseIcon.setImageResource(R.drawable.moi_icon_close);
        // A 25dp close icon centred vertically in the 36dp bar leaves about 5.5dp above and below.
        LinearLayout.LayoutParams headerCloseIconParams = new LinearLayout.LayoutParams(dpToPx(25), dpToPx(25));
        headerCloseIconParams.gravity = Gravity.CENTER_VERTICAL;
        headerCloseIcon.setLayoutParams(headerCloseIconParams);
        headerBar.addView(headerCloseIcon);

//levelSpinner
        levelSpinner = new Spinner(context);
        levelSpinner.clearAnimation();
        levelSpinner.getChildCount();
        levelSpinner.setClipToPadding(true);

        LinearLayout.LayoutParams levelSpinnerParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        levelSpinnerParams.gravity = Gravity.CENTER_HORIZONTAL;
        levelSpinnerParams.topMargin = dpToPx(0);
        levelSpinnerParams.rightMargin = dpToPx(0);
        levelSpinnerParams.leftMargin = dpToPx(0);
        levelSpinnerParams.bottomMargin = dpToPx(0);
        levelSpinner.setLayoutParams(levelSpinnerParams);
        // The prompt is the title a Spinner shows when its choices open as a dialog.
        levelSpinner.setPrompt("Select Level");
        tabbedPanel.addView(levelSpinner);

        //offline message
        offlineText = new TextView(context);
        offlineText.setText("We are unable to connect to the internet");
        offlineText.setTextColor(Color.parseColor("#000000"));
        LinearLayout.LayoutParams offlineTextParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Indents the offline message 20dp from the left and from the item above.
        offlineTextParams.setMargins(dpToPx(20), dpToPx(20), 0, 0);
        offlineTextParams.gravity = Gravity.CENTER;
        offlineText.setLayoutParams(offlineTextParams);
        tabbedPanel.addView(offlineText);

        //progressbar
        panelProgress = new ProgressBar(context);

        LinearLayout.LayoutParams panelProgressParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        panelProgressParams.gravity = Gravity.CENTER;
        // Gravity CENTER on a child of this vertical layout centres the spinner horizontally.
        panelProgress.setLayoutParams(panelProgressParams);
        tabbedPanel.addView(panelProgress);

        //panelTabhost
        panelTabHost = new TabHost(context);
        // TabHost.setup() looks for its TabWidget and content FrameLayout by the framework ids
        // android.R.id.tabs and android.R.id.tabcontent. Those ids are assigned below, so the tree
        // must keep them for setup to find its parts.
        panelTabHost.setId(android.R.id.tabhost);

        LinearLayout.LayoutParams panelTabHostParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        panelTabHost.setLayoutParams(panelTabHostParams);
        // TabHost is a FrameLayout, so this vertical layout is its only child. It stacks the tab
        // strip above the content area.
        LinearLayout tabLayout = new LinearLayout(context);
        tabLayout.setOrientation(verticalOrientation);
        LinearLayout.LayoutParams tabLP = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        tabLayout.setLayoutParams(tabLP);
        TabWidget tWidget = new TabWidget(context);
        // The framework tabs id is what TabHost.setup() searches for; without it setup throws.
        tWidget.setId(android.R.id.tabs);
        tWidget.setClickable(true);
        LinearLayout.LayoutParams tWidgetLP = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        tWidget.setLayoutParams(tWidgetLP);
        tabLayout.addView(tWidget);
        FrameLayout frameLayout = new FrameLayout(context);
        // The framework tabcontent id marks the frame where TabHost puts each tab's content.
        frameLayout.setId(android.R.id.tabcontent);
        // A 5dp top padding gap keeps tab content from touching the tab strip.
        frameLayout.setPadding(0, dpToPx(5), 0, 0);

        LinearLayout.LayoutParams frameLayoutLP = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        frameLayout.setLayoutParams(frameLayoutLP);
        tabLayout.addView(frameLayout);

        panelTabHost.addView(tabLayout);
        tabbedPanel.addView(panelTabHost);
        //end panelTabhost

        return tabbedPanel;
    }

    /**
     * Builds a bar holding a wide clickable area (play icon plus Continue label) and a separate
     * 45dp up button on the right. Both are left clickable without listeners, stored in
     * continueButtonLayout and upButton for the caller.
     */
    public final LinearLayout buildContinueButton() {
        LinearLayout mainLayout;
        mainLayout = new LinearLayout(context);
        mainLayout.setBackgroundResource(R.drawable.new_main_back);
        mainLayout.setOrientation(horizontalOrientation);
        // A 1dp padding on every side leaves a thin band of the card background showing around
        // both buttons.
        mainLayout.setPadding(dpToPx(1), dpToPx(1), dpToPx(1), dpToPx(1));
        LinearLayout.LayoutParams mainLayoutLP = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        mainLayout.setLayoutParams(mainLayoutLP);


        continueButtonLayout = new LinearLayout(context);
        // Setting the layout clickable lets the whole area, not only its icon or label, receive
        // presses and show its pressed state.
        continueButtonLayout.setClickable(true);
        continueButtonLayout.setBackgroundResource(R.drawable.moi_btn_action_blue_drawable);
        continueButtonLayout.setOrientation(horizontalOrientation);
        LinearLayout.LayoutParams continueButtonLayoutLP = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // This is the only weighted child and starts at full inner width W. The row then runs 46dp
        // over (the up button's 45dp plus its 1dp left margin), and that shortfall is taken from
        // this child alone, leaving it W minus 46dp. On a 720 px inner width at density 2.0 that
        // is 720 - 92 = 628 px.
        continueButtonLayoutLP.weight = (float) 0.61;
        continueButtonLayout.setLayoutParams(continueButtonLayoutLP);


        ImageView gamePlayIcon = new ImageView(context);
        gamePlayIcon.setImageResource(R.drawable.game_play_icon);
        gamePlayIcon.setPadding(dpToPx(3), dpToPx(3), dpToPx(3), dpToPx(3));
        LinearLayout.LayoutParams gamePlayIconLP = new LinearLayout.LayoutParams(dpToPx(45), dpToPx(45));
        gamePlayIcon.setLayoutParams(gamePlayIconLP);
        continueButtonLayout.addView(gamePlayIcon);


        TextView continueText = new TextView(context);
        continueText.setText("Continue");
        // A 2 px black shadow offset down and right keeps the white label readable on the blue
        // background.
        continueText.setShadowLayer(2, 2, 2, Color.parseColor("#000000"));
        continueText.setTextColor(Color.parseColor("#ffffff"));
        // screenWidth is raw pixels, so the test is on physical width. At or below 320 px the
        // label keeps TextView's default size.
        if (screenWidth > 320) {
            // The size is given in pixels via dpToPx, so 9dp becomes 18 px at density 2.0 and 27
            // px at density 3.0.
            continueText.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(9));
        }
        continueText.setPadding(dpToPx(6), 0, 0, 0);
        continueText.setGravity(Gravity.CENTER_VERTICAL);
        // Passing a null typeface with the BOLD style gives the default font in bold.
        continueText.setTypeface(null, Typeface.BOLD);
        // The label is 45dp tall like the play icon, so CENTER_VERTICAL text gravity lines the
        // word up with the icon's middle.
        LinearLayout.LayoutParams continueTextLP = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, dpToPx(45));
        continueTextLP.gravity = Gravity.CENTER_HORIZONTAL;
        continueText.setLayoutParams(continueTextLP);
        continueButtonLayout.addView(continueText);
        mainLayout.addView(continueButtonLayout);


        // Stored in upButton. It uses the same blue background as the continue area so the two
        // look like one bar split in two.
        upButton = new ImageView(context);
        upButton.setClickable(true);
        upButton.setBackgroundResource(R.drawable.moi_btn_action_blue_drawable);
        upButton.setImageResource(R.drawable.up);
        upButton.setPadding(dpToPx(6), dpToPx(6), dpToPx(6), dpToPx(6));
        LinearLayout.LayoutParams upButtonLP = new LinearLayout.LayoutParams(dpToPx(45), dpToPx(45));
        // The up button ends up at the right because it is added last, after the weighted continue
        // area has taken the rest of the row.
        upButtonLP.gravity = Gravity.RIGHT;
        // The 1dp left margin is part of the 46dp the continue area gives up.
        upButtonLP.setMargins(dpToPx(1), 0, 0, 0);
        upButton.setLayoutParams(upButtonLP);
        mainLayout.addView(upButton);
        return mainLayout;
    }

    /**
     * Wraps a single ListView in a translucent black vertical layout and stores the list in
     * friendsPanelList. As a side effect it sets cardSpacing, so cardSpacing stays 0 on a builder
     * that never called this method.
     */
    public final LinearLayout buildFriendsPanel() {
        // 5dp in pixels, for example 10 at density 2.0.
        cardSpacing = dpToPx(5);
        LinearLayout mainLayout;
        mainLayout = new LinearLayout(context);
        // The colour has alpha 0x7c, about 49% opaque black, so whatever is behind the panel shows
        // through dimmed.
        mainLayout.setBackgroundColor(Color.parseColor("#7c000000"));

        mainLayout.setOrientation(verticalOrientation);
        LinearLayout.LayoutParams mainLayoutLP = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        mainLayout.setLayoutParams(mainLayoutLP);

        // WRAP_CONTENT height makes the list measure its items rather than fill the parent.
        friendsPanelList = new ListView(context);
        LinearLayout.LayoutParams listViewLP = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        friendsPanelList.setLayoutParams(listViewLP);
        mainLayout.addView(friendsPanelList);

        return mainLayout;
    }

    /**
     * Builds a friend card. It has a black header bar (icon, name, close icon) and a banner with
     * the friend's avatar, name and status. Below that sits a column with the Add Friend button,
     * an Options label, a loading bar, a no-friends message and a ViewSwitcher between the friends
     * list and the options list. Nothing is hidden here, so the caller toggles the loading bar,
     * empty message and switcher.
     */
    public final LinearLayout buildFriendCard() {
        LinearLayout mainLayout;
        mainLayout = new LinearLayout(context);
        mainLayout.setOrientation(verticalOrientation);
        LinearLayout.LayoutParams mainLayoutLP = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mainLayout.setLayoutParams(mainLayoutLP);

        LinearLayout tribeHeaderBar = new LinearLayout(context);
        tribeHeaderBar.setBackgroundColor(Color.parseColor("#000000"));
        tribeHeaderBar.setOrientation(horizontalOrientation);
        // Same 36dp black header bar as the tabbed panel and terms panel, so the headers line up
        // in size.
        LinearLayout.LayoutParams tribeHeaderBarLP = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, dpToPx(36));
        tribeHeaderBar.setLayoutParams(tribeHeaderBarLP);


        //tribe name icon
        LinearLayout imageContainer = new LinearLayout(context);
        LinearLayout.LayoutParams imageContainerLP = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        imageContainerLP.rightMargin = dpToPx(5);
        imageContainer.setLayoutParams(imageContainerLP);
        friendsTribeIcon = new ImageView(context);
        friendsTribeIcon.setImageResource(R.drawable.moitribe);
        LinearLayout.LayoutParams friendsTribeIconLP = new LinearLayout.LayoutParams(dpToPx(36), dpToPx(36));
        friendsTribeIcon.setLayoutParams(friendsTribeIconLP);
        imageContainer.addView(friendsTribeIcon);
        tribeHeaderBar.addView(imageContainer);

        //tribe name
        friendsHeaderName = new TextView(context);
        friendsHeaderName.setText("Name");
        friendsHeaderName.setTextColor(Color.parseColor("#ffffff"));
        // Limits the header name to one line so a long name cannot make the 36dp bar overflow.
        friendsHeaderName.setLines(1);
        LinearLayout.LayoutParams friendsHeaderNameLP = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        friendsHeaderNameLP.gravity = Gravity.CENTER_VERTICAL;
        friendsHeaderNameLP.weight = (float) 0.96;
        friendsHeaderName.setLayoutParams(friendsHeaderNameLP);
        tribeHeaderBar.addView(friendsHeaderName);

        //Cancel Icon layout
        friendCloseIcon = new ImageView(context);
        // Ids 20 through 27 are given to the close icon and several inner views so code holding
        // only the card root can find them.
        friendCloseIcon.setId(20);
        friendCloseIcon.setImageResource(R.drawable.moi_icon_close);
        LinearLayout.LayoutParams friendCloseIconLP = new LinearLayout.LayoutParams(dpToPx(25), dpToPx(25));
        friendCloseIconLP.gravity = Gravity.CENTER_VERTICAL;
        friendCloseIcon.setLayoutParams(friendCloseIconLP);
        tribeHeaderBar.addView(friendCloseIcon);
        mainLayout.addView(tribeHeaderBar);


        LinearLayout bodyLayout = new LinearLayout(context);
        bodyLayout.setId(21);
        bodyLayout.setOrientation(verticalOrientation);
        bodyLayout.setBackgroundResource(R.drawable.new_main_back);
        LinearLayout.LayoutParams bodyLayoutLP = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        bodyLayout.setLayoutParams(bodyLayoutLP);


        // The top area is a fixed 65dp tall, enough for the 50dp avatar plus its 2dp top and 5dp
        // bottom margins.
        LinearLayout bodyTopLayout = new LinearLayout(context);
        bodyTopLayout.setId(22);
        bodyTopLayout.setOrientation(horizontalOrientation);
        LinearLayout.LayoutParams bodyTopLayoutLP = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, dpToPx(65));
        bodyTopLayout.setLayoutParams(bodyTopLayoutLP);

        LinearLayout bodyHeaderBar = new LinearLayout(context);
        bodyHeaderBar.setOrientation(horizontalOrientation);
        bodyHeaderBar.setBackgroundResource(R.drawable.new_main_banner);
        LinearLayout.LayoutParams bodyHeaderBarLP = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        bodyHeaderBar.setLayoutParams(bodyHeaderBarLP);

        LinearLayout layout3 = new LinearLayout(context);
        // The avatar sits in a 50dp square container with 5dp left, 2dp top and 5dp bottom margins
        // inside the banner.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(dpToPx(50), dpToPx(50));
        imageContainerLP.rightMargin = dpToPx(5);
        layoutParams.bottomMargin = dpToPx(5);
        layoutParams.leftMargin = dpToPx(5);
        layoutParams.topMargin = dpToPx(2);
        layout3.setLayoutParams(layoutParams);
        friendAvatar = new ImageView(context);
        friendAvatar.setImageResource(R.drawable.avtar);
        // A 3dp padding inside the 50dp image view leaves 44dp for the picture itself.
        friendAvatar.setPadding(dpToPx(3), dpToPx(3), dpToPx(3), dpToPx(3));
        LinearLayout.LayoutParams avatarLayoutLP = new LinearLayout.LayoutParams(dpToPx(50), dpToPx(50));
        friendAvatar.setLayoutParams(avatarLayoutLP);
        layout3.addView(friendAvatar);
        bodyHeaderBar.addView(layout3);

//friend details
        LinearLayout buttonLayout = new LinearLayout(context);
        buttonLayout.setOrientation(verticalOrientation);
        LinearLayout.LayoutParams buttonLayoutLP = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        buttonLayoutLP.leftMargin = dpToPx(5);
        buttonLayoutLP.topMargin = dpToPx(2);
        buttonLayout.setLayoutParams(buttonLayoutLP);
        //friend name
        friendNameText = new TextView(context);
        friendNameText.setId(23);
        // Single-line mode keeps a long friend name from wrapping and pushing the status text out
        // of the 65dp top area.
        friendNameText.setSingleLine(true);
        friendNameText.setPadding(0, 0, dpToPx(5), 0);
        // Starts empty so the name shows only what the caller sets.
        friendNameText.setText("");
        friendNameText.setTextColor(Color.parseColor("#ffffff"));
        LinearLayout.LayoutParams friendNameTextLP = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        friendNameText.setLayoutParams(friendNameTextLP);
        buttonLayout.addView(friendNameText);
        //friend status
        friendStatusText = new TextView(context);
        friendStatusText.setPadding(0, 0, dpToPx(5), 0);
        friendStatusText.setTextColor(Color.parseColor("#ffffff"));
        LinearLayout.LayoutParams friendStatusTextLP = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        friendStatusText.setLayoutParams(friendStatusTextLP);
        buttonLayout.addView(friendStatusText);
        buttonLayout.setPadding(dpToPx(2), 0, dpToPx(2), 0);

        // This row carries the Add Friend button. It is placed in headerLayout further down, not
        // in the banner, so the button appears under the banner and above the Options label.
        LinearLayout rlButton = new LinearLayout(context);
        rlButton.setOrientation(horizontalOrientation);
        LinearLayout.LayoutParams rlButtonLP = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // In a vertical parent, RIGHT gravity on the child's params aligns the whole row to the
        // right edge.
        rlButtonLP.gravity = Gravity.RIGHT;
        rlButtonLP.rightMargin = dpToPx(2);
        rlButtonLP.bottomMargin =  dpToPx(1);
        rlButton.setLayoutParams(rlButtonLP);
        // Stored in addFriendButton; the caller attaches its action.
        addFriendButton = new Button(context);
        addFriendButton.setBackgroundResource(R.drawable.moi_btn_action_blue_drawable);
        addFriendButton.setText("Add Friend");
        addFriendButton.setPadding(dpToPx(5),dpToPx(3),dpToPx(5),dpToPx(3));
        addFriendButton.setTextColor(Color.WHITE);

        LinearLayout.LayoutParams addFriendButtonLP = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        addFriendButtonLP.bottomMargin = dpToPx(2);
        addFriendButton.setLayoutParams(addFriendButtonLP);
        rlButton.addView(addFriendButton);
        // The banner ends up as avatar then name/status column, and the banner fills the
        // fixed-height top area.
        bodyHeaderBar.addView(buttonLayout);
        bodyTopLayout.addView(bodyHeaderBar);
        bodyLayout.addView(bodyTopLayout);

        // Vertical stack, in order: the Add Friend row, the Options label, the loading bar, the
        // no-friends text and the switcher, which is added last.
        LinearLayout headerLayout = new LinearLayout(context);
        headerLayout.setId(24);
        headerLayout.setOrientation(verticalOrientation);
        LinearLayout.LayoutParams headerLayoutLP = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        headerLayout.setLayoutParams(headerLayoutLP);

        optionsText = new TextView(context);
        optionsText.setId(25);
        optionsText.setText("Options");
        optionsText.setTextColor(Color.BLACK);
        optionsText.setPadding(0, 0, dpToPx(12), dpToPx(12));
        LinearLayout.LayoutParams optionsTextLP = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        optionsTextLP.gravity = Gravity.CENTER_HORIZONTAL;
        optionsTextLP.bottomMargin = dpToPx(8);
        optionsText.setLayoutParams(optionsTextLP);
        // This is where the Add Friend row built earlier is inserted, ahead of the Options label.
        headerLayout.addView(rlButton);
        headerLayout.addView(optionsText);

        // LoadingBar
        friendsLoadingBar = new ProgressBar(context);
        friendsLoadingBar.setId(26);
        LinearLayout.LayoutParams friendsLoadingBarLP = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        friendsLoadingBarLP.gravity = Gravity.CENTER_HORIZONTAL;
        friendsLoadingBar.setLayoutParams(friendsLoadingBarLP);
        headerLayout.addView(friendsLoadingBar);

        //no friends text
        noFriendsText = new TextView(context);
        noFriendsText.setId(27);
        noFriendsText.setText("No Friends available");
        noFriendsText.setTextColor(Color.BLACK);
        LinearLayout.LayoutParams noFriendTextParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        noFriendTextParams.gravity = Gravity.CENTER_HORIZONTAL;
        noFriendsText.setLayoutParams(noFriendTextParams);
        headerLayout.addView(noFriendsText);

        //friendsSwitcher
        friendsSwitcher = new ViewSwitcher(context);
        friendsSwitcher.setPadding(dpToPx(3), 0, dpToPx(3), 0);
        LinearLayout.LayoutParams friendsSwitcherLP = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        friendsSwitcher.setLayoutParams(friendsSwitcherLP);


        //friendsListView
        friendsListView = new ListView(context);
        friendsListView.setDivider(null);
        friendsListView.setDividerHeight(dpToPx(1));
        // Drawing the selector on top lets the pressed highlight show even over row backgrounds
        // that would hide it.
        friendsListView.setDrawSelectorOnTop(true);
        friendsListView.setSelector(R.drawable.list_selector_listview);
        LinearLayout.LayoutParams friendsListViewLP = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        friendsListView.setLayoutParams(friendsListViewLP);
        // Index 0, so the friends list is the one shown when the switcher is first displayed.
        friendsSwitcher.addView(friendsListView);


        //optionsListView
        optionsListView = new ListView(context);
        optionsListView.setDrawSelectorOnTop(true);
        // A transparent 4dp divider gives gaps between option rows without a drawn line.
        optionsListView.setDivider(new ColorDrawable(Color.TRANSPARENT));
        optionsListView.setDividerHeight(dpToPx(4));
        optionsListView.setSelector(R.drawable.list_selector_listview);
        LinearLayout.LayoutParams optionsListViewLP = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        optionsListView.setLayoutParams(optionsListViewLP);
        // Index 1; the caller switches to it with showNext or setDisplayedChild.
        friendsSwitcher.addView(optionsListView);

        headerLayout.addView(friendsSwitcher);
        bodyLayout.addView(headerLayout);
        // The body fills what is left of the card below the header bar.
        mainLayout.addView(bodyLayout);

        return mainLayout;
    }

    /**
     * Builds a player search card that starts GONE. It stacks a header text, a search row (input
     * plus 40dp icon), a results area (progress bar, empty text, results list) and a centred
     * Cancel button. Returns the invisible wrapper, so the caller must set it VISIBLE to show it.
     */
    public final LinearLayout buildSearchPanel() {
        LinearLayout container = new LinearLayout(context);
        container.setOrientation(horizontalOrientation);
        // GONE means the wrapper takes no space until shown.
        container.setVisibility(View.GONE);
        container.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams containerLP = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        container.setLayoutParams(containerLP);
        LinearLayout layout1 = new LinearLayout(context);
        layout1.setId(60);
        layout1.setBackgroundResource(R.drawable.new_main_back);
        layout1.setOrientation(verticalOrientation);
        // Fixed 320dp wide card, the same width as the feedback card.
        LinearLayout.LayoutParams layout1LP = new LinearLayout.LayoutParams(dpToPx(320), LayoutParams.WRAP_CONTENT);
        layout1LP.gravity = Gravity.CENTER;
        layout1.setLayoutParams(layout1LP);
        container.addView(layout1);

        searchHeader = new TextView(context);
        searchHeader.setId(61);
        searchHeader.setGravity(Gravity.CENTER);
        searchHeader.setText("some text");
        searchHeader.setTextColor(Color.parseColor("#ffffff"));
        LinearLayout.LayoutParams headerTextViewLP = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        headerTextViewLP.topMargin  = dpToPx(10);
        headerTextViewLP.bottomMargin = dpToPx(12);

        searchHeader.setLayoutParams(headerTextViewLP);
        layout1.addView(searchHeader);

        //search bar
        searchRow = new LinearLayout(context);
        searchRow.setId(62);
        searchRow.setOrientation(horizontalOrientation);

        // The search row is a fixed 40dp high, matching the input's and the icon's height.
        LinearLayout.LayoutParams searchRowLP = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, dpToPx(40));
        searchRow.setLayoutParams(searchRowLP);
        searchInput = new EditText(context);
        searchInput.setId(63);
        searchInput.setHint("Search Players");
        searchInput.setTextColor(Color.parseColor("#000000"));
        LinearLayout.LayoutParams searchfieldTextViewlayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, dpToPx(40));
        searchfieldTextViewlayoutParams.leftMargin = dpToPx(1);
        searchfieldTextViewlayoutParams.topMargin = dpToPx(2);
        // The input is the only weighted child in the row, so it stretches to take all width left
        // after the 40dp icon.
        searchfieldTextViewlayoutParams.weight = (float) 0.96;
        searchInput.setLayoutParams(searchfieldTextViewlayoutParams);
        searchRow.addView(searchInput);
        //searchIcon layout
        LinearLayout searchIconLayout = new LinearLayout(context);
        LinearLayout.LayoutParams searchIconLayoutLP = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        searchIconLayout.setLayoutParams(searchIconLayoutLP);
        // The search icon is not clickable by default and no listener is set, so the caller wires
        // the search action here or on the input.
        searchIcon = new ImageView(context);
        searchIcon.setId(64);
        searchIcon.setImageResource(R.drawable.search_img1);
        LinearLayout.LayoutParams searchIconLP = new LinearLayout.LayoutParams(dpToPx(40), dpToPx(40));
        searchIcon.setLayoutParams(searchIconLP);
        searchIconLayout.addView(searchIcon);
        searchRow.addView(searchIconLayout);
        layout1.addView(searchRow);


        LinearLayout layout3 = new LinearLayout(context);
        layout3.setId(65);
        layout3.setOrientation(verticalOrientation);
        LinearLayout.LayoutParams layout3LP = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        layout3LP.weight = (float) 1.02;
        layout3LP.topMargin = dpToPx(2);
        layout3.setLayoutParams(layout3LP);

        // Progress bar, empty text and results list all start visible; the caller shows whichever
        // fits the search state.
        searchProgress = new ProgressBar(context);
        searchProgress.setId(66);
        LinearLayout.LayoutParams searchProgressLP = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        searchProgressLP.gravity = Gravity.CENTER;
        searchProgress.setLayoutParams(searchProgressLP);
        layout3.addView(searchProgress);

        searchEmptyText = new TextView(context);
        searchEmptyText.setId(67);
        searchEmptyText.setGravity(Gravity.CENTER);
        searchEmptyText.setText("Not Available");
        searchEmptyText.setTextColor(Color.parseColor("#000000"));
        LinearLayout.LayoutParams searchEmptyTextLP = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        searchEmptyTextLP.topMargin =  dpToPx(3);
        searchEmptyTextLP.bottomMargin = dpToPx(3);
        searchEmptyText.setLayoutParams(searchEmptyTextLP);
        layout3.addView(searchEmptyText);

        searchResults = new ListView(context);
        searchResults.setId(68);
        searchResults.setDrawSelectorOnTop(true);
        searchResults.setSelector(R.drawable.list_selector_listview);
        LinearLayout.LayoutParams searchResultsLP = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        searchResults.setLayoutParams(searchResultsLP);
        layout3.addView(searchResults);
        layout1.addView(layout3);

        LinearLayout layout5 = new LinearLayout(context);
        layout5.setOrientation(horizontalOrientation);
        layout5.setPadding(dpToPx(2), dpToPx(1), dpToPx(2), dpToPx(2));
        LinearLayout.LayoutParams layout5LP = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // CENTER gravity on a child of the vertical card centres the Cancel row horizontally.
        layout5LP.gravity = Gravity.CENTER;
        layout5.setLayoutParams(layout5LP);

        searchCancelButton = new Button(context);
        // The Cancel button gets id 18, apart from the 60 to 68 range used for the rest of this
        // panel.
        searchCancelButton.setId(18);
        searchCancelButton.setBackgroundResource(R.drawable.moi_button_action_gray_drawable);
        searchCancelButton.setTextColor(Color.parseColor("#000000"));
        searchCancelButton.setText("Cancel");
        searchCancelButton.setPadding(dpToPx(7), 0, dpToPx(7), 0);
        LinearLayout.LayoutParams cancelButtonLP = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        cancelButtonLP.topMargin = dpToPx(3);
        cancelButtonLP.weight = 1;
        searchCancelButton.setLayoutParams(cancelButtonLP);
        layout5.addView(searchCancelButton);
        layout1.addView(layout5);
        // Returns the hidden outer wrapper, not the card.
        return container;
    }

//Leaderboard

    public final LinearLayout buildRankRow() {
        // Builds one leaderboard rank row: the rank number, a 42dp avatar frame, a name over score
        // column and an Add Friend button. Every call makes a fresh row and repoints the rank
        // fields, so an adapter must read those fields right after each call.
        LinearLayout rankRow;
        rankRow = new LinearLayout(context);
        rankRow.setBackgroundColor(Color.parseColor("#ccd6de"));
        rankRow.setOrientation(horizontalOrientation);

        // ListView casts each row's layout params to AbsListView.LayoutParams, so rows that go
        // into a list need this params type.
        AbsListView.LayoutParams rankRowLP = new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        rankRow.setLayoutParams(rankRowLP);

        // Rank the player holds.
        rankPositionText = new TextView(context);
        rankPositionText.setEms(3);
        rankPositionText.setGravity(Gravity.CENTER);
        rankPositionText.setText("1");
        rankPositionText.setTextColor(Color.parseColor("#000000"));

        // The rank column is a fixed 45dp wide and as tall as the row, with text centred in it.
        LinearLayout.LayoutParams rankPositionTextLP = new LinearLayout.LayoutParams(dpToPx(45),
                LayoutParams.MATCH_PARENT);
        rankPositionText.setLayoutParams(rankPositionTextLP);
        rankRow.addView(rankPositionText);


        //AvatarImageParent
        LinearLayout avatar = new LinearLayout(context);
        // The colour has alpha 0x0c, so the avatar frame is a barely visible light tint behind the
        // picture.
        avatar.setBackgroundColor(Color.parseColor("#0cebebeb"));
        avatar.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams avatarLP = new LinearLayout.LayoutParams(dpToPx(42), dpToPx(42));
        // These margins are 1 raw pixel, not dp, so they stay 1 px on every density.
        avatarLP.bottomMargin = 1;
        avatarLP.topMargin = 1;
        avatar.setLayoutParams(avatarLP);
        rankAvatar = new ImageView(context);
        rankAvatar.setImageResource(R.drawable.avtar);
        // A 40dp image inside the 42dp frame with CENTER gravity leaves a 1dp ring of frame on
        // every side.
        LinearLayout.LayoutParams avatarImgLP = new LinearLayout.LayoutParams(dpToPx(40), dpToPx(40));

        rankAvatar.setLayoutParams(avatarImgLP);
        avatar.addView(rankAvatar);
        rankRow.addView(avatar);
//Name and score Layout
        LinearLayout nameandscorelayout = new LinearLayout(context);
        nameandscorelayout.setOrientation(verticalOrientation);
        LinearLayout.LayoutParams nameandscorelayoutLP = new LinearLayout.LayoutParams(dpToPx(142), LayoutParams.WRAP_CONTENT);
        // As the only weighted child in the row, this column grows from its 142dp base to take all
        // leftover width, or shrinks when the row is short. That keeps the Add Friend button at
        // the right end.
        nameandscorelayoutLP.weight = (float) 1.29;
        nameandscorelayout.setLayoutParams(nameandscorelayoutLP);
        rowNameLabel = new TextView(context);
        rowNameLabel.setPadding(dpToPx(3), 0, 0, 0);
        rowNameLabel.setText("Name");
        rowNameLabel.setTextColor(Color.parseColor("#000000"));
        rowNameLabel.setSingleLine(true);
        LinearLayout.LayoutParams rowNameLabelLP = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rowNameLabel.setLayoutParams(rowNameLabelLP);
        nameandscorelayout.addView(rowNameLabel);
        //playerScoreText
        rowScoreLabel = new TextView(context);
        rowScoreLabel.setPadding(dpToPx(3), 0, 0, 0);
        // Horizontal scrolling stops the score from wrapping; with single-line mode set after it,
        // the score stays on one line and is clipped at the column's edge.
        rowScoreLabel.setHorizontallyScrolling(true);
        rowScoreLabel.setText("Score");
        rowScoreLabel.setTextColor(Color.parseColor("#5A0C0C"));
        rowScoreLabel.setSingleLine(true);
        LinearLayout.LayoutParams rowScoreLabelLP = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rowScoreLabel.setLayoutParams(rowScoreLabelLP);
        nameandscorelayout.addView(rowScoreLabel);
        rankRow.addView(nameandscorelayout);
        //add friend layout
        LinearLayout friendbuttonlayout_leaderboard = new LinearLayout(context);
        friendbuttonlayout_leaderboard.setOrientation(horizontalOrientation);
        LinearLayout.LayoutParams friendbuttonlayout_leaderboardLP = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        friendbuttonlayout_leaderboardLP.rightMargin = dpToPx(2);
        friendbuttonlayout_leaderboard.setLayoutParams(friendbuttonlayout_leaderboardLP);
        rankAddFriendButton = new Button(context);
        rankAddFriendButton.setBackgroundResource(R.drawable.moi_btn_action_blue_drawable);
        rankAddFriendButton.setFocusable(true);
        rankAddFriendButton.setPadding(dpToPx(3), 0, dpToPx(3), 0);
        rankAddFriendButton.setText("Add Friend");
        rankAddFriendButton.setTextColor(Color.parseColor("#ffffff"));
        // The button is a fixed 26dp tall and centred vertically in the row's full height.
        LinearLayout.LayoutParams rankAddFriendButtonLP = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, dpToPx(26));
        rankAddFriendButtonLP.gravity = Gravity.CENTER_VERTICAL;

        rankAddFriendButton.setLayoutParams(rankAddFriendButtonLP);
        friendbuttonlayout_leaderboard.addView(rankAddFriendButton);

        rankRow.addView(friendbuttonlayout_leaderboard);
        return rankRow;
    }

    /**
     * Builds a tournament player row: the rank number, a 52dp avatar frame, a name/location/score
     * block and a small arrow at the right. Like the rank row it repoints the player fields on
     * every call and uses AbsListView params so it can be a ListView item.
     */
    public final LinearLayout buildPlayerRow() {
        // parent layout holding rank,name, score
        LinearLayout playersLevelLayout = new LinearLayout(context);
        // Ids 101 and 102 let code holding only the row find the row or its rank text.
        playersLevelLayout.setId(101);
        playersLevelLayout.setBackgroundResource(R.drawable.moi_user_layout_shape);
        playersLevelLayout.setOrientation(horizontalOrientation);
        AbsListView.LayoutParams playersLevelLayoutLP = new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        playersLevelLayout.setLayoutParams(playersLevelLayoutLP);
        playerRankText = new TextView(context);
        playerRankText.setId(102);
        playerRankText.setEms(3);
        playerRankText.setGravity(Gravity.CENTER);
        playerRankText.setText("1");
        playerRankText.setTextColor(Color.parseColor("#000000"));
        // A 35dp rank column with 2dp on each side.
        LinearLayout.LayoutParams playerRankTextLP = new LinearLayout.LayoutParams(dpToPx(35), LayoutParams.MATCH_PARENT);
        playerRankTextLP.leftMargin = dpToPx(2);
        playerRankTextLP.rightMargin = dpToPx(2);
        playerRankText.setLayoutParams(playerRankTextLP);
        playersLevelLayout.addView(playerRankText);


        LinearLayout avatarBorder = new LinearLayout(context);
        avatarBorder.setGravity(Gravity.CENTER);
        // A 52dp frame around a 50dp avatar, centred, leaves 1dp all round.
        LinearLayout.LayoutParams avatarBorderLP = new LinearLayout.LayoutParams(dpToPx(52), dpToPx(52));
        avatarBorderLP.bottomMargin = dpToPx(1);
        avatarBorderLP.leftMargin = dpToPx(2);
        avatarBorderLP.topMargin = dpToPx(1);
        avatarBorder.setLayoutParams(avatarBorderLP);
        playerAvatar = new ImageView(context);
        playerAvatar.setImageResource(R.drawable.avtar);
        // With adjustViewBounds the view may resize to keep the picture's aspect ratio within its
        // 50dp limits.
        playerAvatar.setAdjustViewBounds(true);
        LinearLayout.LayoutParams playerAvatarLP = new LinearLayout.LayoutParams(dpToPx(50), dpToPx(50));
        playerAvatar.setLayoutParams(playerAvatarLP);
        avatarBorder.addView(playerAvatar);
        playersLevelLayout.addView(avatarBorder);
        LinearLayout nameLocLayout = new LinearLayout(context);
        nameLocLayout.setOrientation(verticalOrientation);
        LinearLayout.LayoutParams nameLocLayoutLP = new LinearLayout.LayoutParams(dpToPx(176), LayoutParams.WRAP_CONTENT);
        // The only weighted child in the row, so this block grows from its 176dp base to fill the
        // space before the arrow.
        nameLocLayoutLP.weight = (float) 0.6;
        nameLocLayout.setLayoutParams(nameLocLayoutLP);
        playerNameText = new TextView(context);
        playerNameText.setPadding(dpToPx(3), 0, 0, 0);
        playerNameText.setText("Name");
        playerNameText.setTextColor(Color.parseColor("#424242"));
        playerNameText.setSingleLine(true);
        LinearLayout.LayoutParams playerNameTextLP = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        playerNameText.setLayoutParams(playerNameTextLP);
        nameLocLayout.addView(playerNameText);
        playerLocationText = new TextView(context);
        playerLocationText.setPadding(dpToPx(3), 0, 0, 0);
        playerLocationText.setText("loc");
        playerLocationText.setTextColor(Color.GRAY);
        LinearLayout.LayoutParams playerLocationTextLP = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        playerLocationText.setLayoutParams(playerLocationTextLP);
        nameLocLayout.addView(playerLocationText);
        LinearLayout scoreLayout = new LinearLayout(context);
        scoreLayout.setOrientation(horizontalOrientation);
        scoreLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        playerScoreText = new TextView(context);
        playerScoreText.setPadding(dpToPx(3), 0, 0, 0);
        playerScoreText.setHorizontallyScrolling(true);
        playerScoreText.setText("Score");
        playerScoreText.setTextColor(Color.parseColor("#5A0C0C"));
        // Zero width and weight 1 make the score take all width in its line except what the status
        // text needs, pushing the status text to the right end.
        LinearLayout.LayoutParams playerScoreTextLP = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT);
        playerScoreTextLP.weight = (float) 1;
        playerScoreText.setLayoutParams(playerScoreTextLP);
        scoreLayout.addView(playerScoreText);
        playerStatusText = new TextView(context);
        // RIGHT text gravity aligns the status text's content to its own right edge.
        playerStatusText.setGravity(Gravity.RIGHT);
        playerStatusText.setText("TextView");
        playerStatusText.setTextColor(Color.parseColor("#460202"));
        LinearLayout.LayoutParams playerStatusTextLP = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        playerStatusText.setLayoutParams(playerStatusTextLP);
        scoreLayout.addView(playerStatusText);
        nameLocLayout.addView(scoreLayout);
        playersLevelLayout.addView(nameLocLayout);
        ImageView arrowIcon = new ImageView(context);
        arrowIcon.setImageResource(R.drawable.icon_arrow);
        // A 10dp arrow, centred vertically with 6dp to its right, closes the row.
        LinearLayout.LayoutParams arrowIconLP = new LinearLayout.LayoutParams(dpToPx(10), dpToPx(10));
        arrowIconLP.gravity = Gravity.CENTER_VERTICAL;
        arrowIconLP.rightMargin = dpToPx(6);
        arrowIcon.setLayoutParams(arrowIconLP);
        playersLevelLayout.addView(arrowIcon);
        return playersLevelLayout;
    }


    /**
     * Shows an indeterminate "Please Wait" dialog that a tap outside does not dismiss. Each call
     * creates a new dialog and stores it in loadingDialog, replacing the reference to any earlier
     * one. The caller must dismiss through that field before calling again, or the earlier dialog
     * can no longer be reached here.
     */
    public final void showProgressDialog() {

        loadingDialog = new ProgressDialog(context);
        loadingDialog.setMessage("Please Wait ...");
        loadingDialog.setIndeterminate(true);
        // This only blocks dismissal by touching outside. The back key can still cancel it, since
        // the dialog stays cancelable by default.
        loadingDialog.setCanceledOnTouchOutside(false);
        // Showing a dialog needs the Activity's window, so this must run on the main thread while
        // that Activity is alive.
        loadingDialog.show();
    }

    /**
     * Holds the most recent dialog from showProgressDialog, or null if that method has not run.
     */
    public ProgressDialog loadingDialog;

    /**
     * Builds a prize info list item. A 70dp prize image sits beside a title and a value, with a
     * rank header and a PRIZES label below, then one row each for the daily, weekly and monthly
     * prizes. Uses AbsListView params so it can be a ListView row.
     */
    public final LinearLayout buildPrizeInfo() {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(verticalOrientation);
        layout.setBackgroundResource(R.drawable.moi_button_action_gray_drawable);
        AbsListView.LayoutParams layoutLP = new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layout.setLayoutParams(layoutLP);

        LinearLayout linearlayout = new LinearLayout(context);
        linearlayout.setOrientation(horizontalOrientation);
        linearlayout.setPadding(dpToPx(1), 0, 0, 0);
        LinearLayout.LayoutParams linearlayoutLP = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        linearlayoutLP.rightMargin = dpToPx(5);
        linearlayout.setLayoutParams(linearlayoutLP);
        prizeImage = new ImageView(context);
        // The border drawable sits behind the image. CENTER_CROP scales the picture to cover the
        // 70dp square, cutting off whatever overflows.
        prizeImage.setBackgroundResource(R.drawable.image_border);
        prizeImage.setAdjustViewBounds(true);
        prizeImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        prizeImage.setImageResource(R.drawable.moi_noimage_icon);
        LinearLayout.LayoutParams prizeImageLP = new LinearLayout.LayoutParams(dpToPx(70), dpToPx(70));
        prizeImage.setLayoutParams(prizeImageLP);
        linearlayout.addView(prizeImage);
        LinearLayout linearlayout1 = new LinearLayout(context);
        linearlayout1.setOrientation(verticalOrientation);
        LinearLayout.LayoutParams linearlayout1LP = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        linearlayout1LP.leftMargin = dpToPx(3);
        linearlayout1.setLayoutParams(linearlayout1LP);
        prizeTitleText = new TextView(context);
        // Horizontal scrolling keeps a long prize title on one unwrapped line.
        prizeTitleText.setHorizontallyScrolling(true);
        prizeTitleText.setText("Large Text");
        prizeTitleText.setTextColor(Color.parseColor("#000000"));
        LinearLayout.LayoutParams prizeTitleTextLP = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        prizeTitleTextLP.weight = 1;
        prizeTitleTextLP.bottomMargin = dpToPx(10);
        prizeTitleTextLP.topMargin = dpToPx(5);
        prizeTitleText.setLayoutParams(prizeTitleTextLP);
        linearlayout1.addView(prizeTitleText);
        prizeText = new TextView(context);
        prizeText.setGravity(Gravity.RIGHT);
        prizeText.setText("TextView");
        prizeText.setTextColor(Color.parseColor("#000000"));
        LinearLayout.LayoutParams prizeTextLP = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        prizeText.setLayoutParams(prizeTextLP);
        linearlayout1.addView(prizeText);
        linearlayout.addView(linearlayout1);
        layout.addView(linearlayout);
        LinearLayout linearlayout2 = new LinearLayout(context);
        linearlayout2.setOrientation(verticalOrientation);
        LinearLayout.LayoutParams linearlayout2LP = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        linearlayout2.setLayoutParams(linearlayout2LP);
        rankHeaderText = new TextView(context);
        rankHeaderText.setText("Large Text");
        rankHeaderText.setTextColor(Color.parseColor("#000000"));
        LinearLayout.LayoutParams rankHeaderTextLP = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rankHeaderText.setLayoutParams(rankHeaderTextLP);
        linearlayout2.addView(rankHeaderText);


        // This is a local variable, so the prizesText field is not assigned here and still refers
        // to whatever it held before.
        TextView prizesText = new TextView(context);
        prizesText.setText("PRIZES");

        prizesText.setTextColor(Color.parseColor("#000000"));
        LinearLayout.LayoutParams prizesTextParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, dpToPx(22));
        prizesText.setLayoutParams(prizesTextParams);
        linearlayout2.addView(prizesText);
        layout.addView(linearlayout2);

        LinearLayout linearlayout3 = new LinearLayout(context);
        linearlayout3.setOrientation(horizontalOrientation);
        LinearLayout.LayoutParams linearlayout3LP = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        linearlayout3.setLayoutParams(linearlayout3LP);
        TextView dailyText = new TextView(context);
        // The trailing spaces in the daily, weekly and monthly labels pad them to roughly the same
        // width so the values start at similar positions.
        dailyText.setText("DAILY         :  ");
        // Labels and values in the three prize rows share one red colour, set separately on each
        // view.
        dailyText.setTextColor(Color.parseColor("#B40404"));
        LinearLayout.LayoutParams dailyTextLP = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        dailyText.setLayoutParams(dailyTextLP);
        linearlayout3.addView(dailyText);
        dailyPrizeText = new TextView(context);
        dailyPrizeText.setText("Large Text");
        dailyPrizeText.setTextColor(Color.parseColor("#B40404"));
        LinearLayout.LayoutParams dailyPrizeTextLP = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        dailyPrizeText.setLayoutParams(dailyPrizeTextLP);
        linearlayout3.addView(dailyPrizeText);
        layout.addView(linearlayout3);


        LinearLayout linearlayout4 = new LinearLayout(context);
        linearlayout4.setOrientation(horizontalOrientation);
        LinearLayout.LayoutParams linearlayout4LP = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        linearlayout4.setLayoutParams(linearlayout4LP);
        TextView weeklyText = new TextView(context);
        weeklyText.setText("WEEKLY     :  ");
        weeklyText.setTextColor(Color.parseColor("#B40404"));
        LinearLayout.LayoutParams weeklyTextLP = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        weeklyText.setLayoutParams(weeklyTextLP);
        linearlayout4.addView(weeklyText);
        weeklyPrizeText = new TextView(context);
        weeklyPrizeText.setText("Large Text");
        weeklyPrizeText.setTextColor(Color.parseColor("#B40404"));
        LinearLayout.LayoutParams weeklyPrizeTextLP = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        weeklyPrizeText.setLayoutParams(weeklyPrizeTextLP);
        linearlayout4.addView(weeklyPrizeText);
        layout.addView(linearlayout4);

        LinearLayout linearlayout5 = new LinearLayout(context);
        linearlayout5.setOrientation(horizontalOrientation);
        LinearLayout.LayoutParams linearlayout5LP = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        linearlayout5.setLayoutParams(linearlayout5LP);
        TextView monthlyText = new TextView(context);
        monthlyText.setText("MONTHLY :  ");
        monthlyText.setTextColor(Color.parseColor("#B40404"));
        LinearLayout.LayoutParams monthlyTextLP = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        monthlyText.setLayoutParams(monthlyTextLP);
        linearlayout5.addView(monthlyText);
        monthlyPrizeText = new TextView(context);
        monthlyPrizeText.setText("text");
        monthlyPrizeText.setTextColor(Color.parseColor("#B40404"));
        LinearLayout.LayoutParams monthlyPrizeTextLP = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        monthlyPrizeText.setLayoutParams(monthlyPrizeTextLP);
        linearlayout5.addView(monthlyPrizeText);
        layout.addView(linearlayout5);
        return layout;
    }

    /**
     * Builds a heading row for a list: a 30dp icon on the left, the heading text, and a value
     * pushed to the right. Uses AbsListView params so a ListView can hold it, and repoints
     * rowIcon, headingText and headingValueText on each call.
     */
    public final LinearLayout buildHeadingRow() {
        LinearLayout headingRow;
        headingRow = new LinearLayout(context);


        headingRow.setOrientation(horizontalOrientation);

        AbsListView.LayoutParams headingRowLP = new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        headingRow.setLayoutParams(headingRowLP);
        LinearLayout imgLayout = new LinearLayout(context);
        LinearLayout.LayoutParams imgLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        imgLayoutParams.rightMargin = dpToPx(5);
        imgLayout.setLayoutParams(imgLayoutParams);
        rowIcon = new ImageView(context);
        // A 4dp padding in the 30dp icon leaves 22dp for the cropped picture.
        rowIcon.setPadding(dpToPx(4), dpToPx(4), dpToPx(4), dpToPx(4));
        rowIcon.setAdjustViewBounds(true);
        rowIcon.setScaleType(ImageView.ScaleType.CENTER_CROP);
        rowIcon.setImageResource(R.drawable.moi_noimage_icon);
        LinearLayout.LayoutParams rowIconLP = new LinearLayout.LayoutParams(dpToPx(30), dpToPx(30));
        rowIconLP.gravity = Gravity.CENTER_VERTICAL;
        rowIcon.setLayoutParams(rowIconLP);
        imgLayout.addView(rowIcon);
        headingRow.addView(imgLayout);

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(horizontalOrientation);
        LinearLayout.LayoutParams layoutLP = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutLP.width = LayoutParams.MATCH_PARENT;
        layoutLP.height = LayoutParams.WRAP_CONTENT;
        layoutLP.gravity = Gravity.CENTER_VERTICAL;
        // The text area is the only weighted child after the icon, so it fills the rest of the
        // row.
        layoutLP.weight = (float) 0.97;
        layout.setLayoutParams(layoutLP);


        headingText = new TextView(context);
        headingText.setText("Heading");
        headingText.setTextColor(Color.parseColor("#f2f2f2"));
        LinearLayout.LayoutParams headingTextLP = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        headingTextLP.gravity = Gravity.CENTER_VERTICAL;
        // Inside its own row the heading text is the only weighted child. It takes the leftover
        // width, which leaves the value text at the right end of the row.
        headingTextLP.weight =  (float) 0.77;
        headingText.setLayoutParams(headingTextLP);
        layout.addView(headingText);

        headingValueText = new TextView(context);
        // A 12dp right padding keeps the value off the row's right edge.
        headingValueText.setPadding(0, 0, dpToPx(12), 0);
        headingValueText.setText("");
        headingValueText.setTextColor(Color.parseColor("#f2f2f2"));
        LinearLayout.LayoutParams headingValueTextLP = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        headingValueTextLP.gravity = Gravity.RIGHT;
        headingValueText.setLayoutParams(headingValueTextLP);
        layout.addView(headingValueText);
        headingRow.addView(layout);
        return headingRow;
    }

    /**
     * Builds a score header row: a rank number in a fixed 45 by 35dp box beside a column with the
     * name and a right-aligned score. Uses AbsListView params so a ListView can hold it, and
     * repoints the three row fields on each call.
     */
    public final LinearLayout buildScoreHeader() {
        LinearLayout leaderBoardHeader;
        leaderBoardHeader = new LinearLayout(context);
        leaderBoardHeader.setBackgroundColor(Color.parseColor("#ccd6de"));
        leaderBoardHeader.setOrientation(horizontalOrientation);
        AbsListView.LayoutParams leaderBoardHeaderLP = new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        leaderBoardHeader.setLayoutParams(leaderBoardHeaderLP);

        rankNumberText = new TextView(context);
        rankNumberText.setText("1");
        rankNumberText.setTextColor(Color.parseColor("#000000"));
        rankNumberText.setEms(3);

        rankNumberText.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams rankNumberTextLP = new LinearLayout.LayoutParams(dpToPx(45), dpToPx(35));
        rankNumberTextLP.leftMargin = dpToPx(2);
        rankNumberTextLP.rightMargin = dpToPx(2);
        rankNumberText.setLayoutParams(rankNumberTextLP);
        leaderBoardHeader.addView(rankNumberText);


        LinearLayout layout1 = new LinearLayout(context);
        layout1.setOrientation(verticalOrientation);
        LinearLayout.LayoutParams layout1LP = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layout1.setLayoutParams(layout1LP);

        rowNameText = new TextView(context);
        rowNameText.setText("Name");
        rowNameText.setTextColor(Color.parseColor("#000000"));
        LinearLayout.LayoutParams rowNameTextLP = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rowNameTextLP.rightMargin = dpToPx(4);
        rowNameText.setLayoutParams(rowNameTextLP);

        layout1.addView(rowNameText);

        rowScoreText = new TextView(context);
        // Horizontal scrolling keeps the score on one unwrapped line.
        rowScoreText.setHorizontallyScrolling(true);
        rowScoreText.setPadding(0, 0, 0, dpToPx(3));
        rowScoreText.setText("Score");
        rowScoreText.setTextColor(Color.parseColor("#5A0C0C"));
        LinearLayout.LayoutParams rowScoreTextLP = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // In the vertical column, RIGHT gravity on the params puts the score at the column's right
        // edge.
        rowScoreTextLP.gravity = Gravity.RIGHT;
        rowScoreText.setLayoutParams(rowScoreTextLP);
        layout1.addView(rowScoreText);
        leaderBoardHeader.addView(layout1);
        return leaderBoardHeader;
    }

    /**
     * Builds the terms card: the common 36dp black header bar with icon, name and close icon, then
     * a banner heading and a body text that fills the rest. The caller sets the terms text on
     * termsBodyText and wires termsCloseIcon.
     */
    public final LinearLayout buildTermsPanel() {
        LinearLayout mainLayout = new LinearLayout(context);
        mainLayout.setOrientation(verticalOrientation);
        LinearLayout.LayoutParams mainLayoutLP = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mainLayout.setLayoutParams(mainLayoutLP);
        LinearLayout tribeHeaderBar = new LinearLayout(context);
        tribeHeaderBar.setBackgroundColor(Color.parseColor("#000000"));
        tribeHeaderBar.setOrientation(horizontalOrientation);
        LinearLayout.LayoutParams headerBarLP = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, dpToPx(36));
        tribeHeaderBar.setLayoutParams(headerBarLP);
        LinearLayout imageContainer = new LinearLayout(context);
        LinearLayout.LayoutParams imageContainerLP = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        imageContainerLP.rightMargin = dpToPx(5);
        imageContainer.setLayoutParams(imageContainerLP);
        tribeIcon = new ImageView(context);
        tribeIcon.setImageResource(R.drawable.moitribe);
        LinearLayout.LayoutParams headerTribeIconLP = new LinearLayout.LayoutParams(dpToPx(36), dpToPx(36));
        // Unlike the other header bars, the icon itself is centred vertically here; with both at
        // 36dp this makes no visible difference.
        headerTribeIconLP.gravity = Gravity.CENTER_VERTICAL;
        tribeIcon.setLayoutParams(headerTribeIconLP);
        imageContainer.addView(tribeIcon);
        tribeHeaderBar.addView(imageContainer);

        termsNameText = new TextView(context);
        termsNameText.setText("Name");
        termsNameText.setTextColor(Color.parseColor("#ffffff"));
        LinearLayout.LayoutParams headerNameTextLP = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        headerNameTextLP.width = LayoutParams.WRAP_CONTENT;
        headerNameTextLP.height = LayoutParams.WRAP_CONTENT;
        // The only weighted child of the bar, so the name takes the width between the icon and the
        // close icon.
        headerNameTextLP.weight = (float) 0.96;
        headerNameTextLP.gravity = Gravity.CENTER_VERTICAL;
        termsNameText.setLayoutParams(headerNameTextLP);
        tribeHeaderBar.addView(termsNameText);

        termsCloseIcon = new ImageView(context);
        termsCloseIcon.setImageResource(R.drawable.moi_icon_close);
        LinearLayout.LayoutParams headerCloseIconLP = new LinearLayout.LayoutParams(dpToPx(25), dpToPx(25));
        headerCloseIconLP.gravity = Gravity.CENTER_VERTICAL;
        termsCloseIcon.setLayoutParams(headerCloseIconLP);
        tribeHeaderBar.addView(termsCloseIcon);
        mainLayout.addView(tribeHeaderBar);
        LinearLayout layout = new LinearLayout(context);
        layout.setBackgroundResource(R.drawable.new_main_back);
        layout.setOrientation(verticalOrientation);
        LinearLayout.LayoutParams layoutLP = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        layout.setLayoutParams(layoutLP);
        // A local variable that shadows the headingText field, so this heading never lands in the
        // field and the field keeps whatever the last buildHeadingRow call stored.
        TextView headingText = new TextView(context);
        headingText.setText("Terms And Conditions");
        headingText.setTextColor(Color.parseColor("#ffffff"));
        headingText.setPadding(0,dpToPx(10),0,0);
        headingText.setGravity(Gravity.CENTER);
        headingText.setBackgroundResource(R.drawable.new_main_banner);
        // This later padding call decides the heading's padding: 8dp above and below.
        headingText.setPadding(0, dpToPx(8), 0
                , dpToPx(8));
        LinearLayout.LayoutParams headingLP = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        headingLP.width = LayoutParams.MATCH_PARENT;
        // The params start MATCH_PARENT on both sides; height is changed to WRAP_CONTENT here so
        // the heading takes only its own text height.
        headingLP.height = LayoutParams.WRAP_CONTENT;
        headingText.setLayoutParams(headingLP);
        layout.addView(headingText);

        termsBodyText = new TextView(context);
        termsBodyText.setText("TextView");
        termsBodyText.setTextColor(Color.BLACK);
        termsBodyText.setPadding(dpToPx(5),dpToPx(15),dpToPx(5),dpToPx(5));
        // The body fills the remaining height of the card, with 5dp side margins plus 5dp inner
        // padding and a 15dp gap at the top.
        LinearLayout.LayoutParams termsBodyTextLP = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        termsBodyTextLP.leftMargin =  dpToPx(5);
        termsBodyTextLP.rightMargin =  dpToPx(5);
        termsBodyText.setLayoutParams(termsBodyTextLP);
        layout.addView(termsBodyText);
        mainLayout.addView(layout);
        return mainLayout;
    }

    /**
     * Builds a grey full-size panel with a 36dp black header bar above a TabHost that takes the
     * remaining height. The TabHost goes into the public tabHost field. As with any TabHost not
     * hosted by a TabActivity, the caller must call setup() on it before adding tabs.
     */
    public final LinearLayout buildTournamentHeader() {
        LinearLayout mainLayout;
        mainLayout = new LinearLayout(context);

        mainLayout.setOrientation(verticalOrientation);
        mainLayout.setBackgroundColor(Color.parseColor("#F2F2F2"));
        LinearLayout.LayoutParams mainLayoutLP = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mainLayout.setLayoutParams(mainLayoutLP);
        tournamentHeaderBar = new LinearLayout(context);
        //new headerbar layout
        tournamentHeaderBar.setBackgroundColor(Color.parseColor("#000000"));
        tournamentHeaderBar.setOrientation(horizontalOrientation);
        LinearLayout.LayoutParams tournamentHeaderBarLP = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, dpToPx(36));
        tournamentHeaderBar.setLayoutParams(tournamentHeaderBarLP);
        LinearLayout imageContainer = new LinearLayout(context);
        LinearLayout.LayoutParams imageContainerLP = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        imageContainerLP.rightMargin = dpToPx(5);
        imageContainer.setLayoutParams(imageContainerLP);
        trophyIcon = new ImageView(context);

        // The header icon uses the same tribe drawable as the other header bars.
        trophyIcon.setImageResource(R.drawable.moitribe);
        LinearLayout.LayoutParams headerTribeIconLP = new LinearLayout.LayoutParams(dpToPx(36), dpToPx(36));
        trophyIcon.setLayoutParams(headerTribeIconLP);
        imageContainer.addView(trophyIcon);
        tournamentHeaderBar.addView(imageContainer);

        tabLabel = new TextView(context);
        tabLabel.setText("Name");
        tabLabel.setTextColor(Color.parseColor("#ffffff"));
        // Zero width with a weight makes the tab label fill the bar between the left icon and the
        // right icon.
        LinearLayout.LayoutParams headerNameTextLP = new LinearLayout.LayoutParams(dpToPx(0), LayoutParams.WRAP_CONTENT);
        headerNameTextLP.weight = (float) 0.96;
        headerNameTextLP.gravity = Gravity.CENTER_VERTICAL;
        tabLabel.setLayoutParams(headerNameTextLP);
        tournamentHeaderBar.addView(tabLabel);

        coinIcon = new ImageView(context);
        // This right-end icon uses the same close drawable as the other header bars.
        coinIcon.setImageResource(R.drawable.moi_icon_close);
        LinearLayout.LayoutParams headerCloseIconLP = new LinearLayout.LayoutParams(dpToPx(25), dpToPx(25));
        headerCloseIconLP.gravity = Gravity.CENTER_VERTICAL;
        coinIcon.setLayoutParams(headerCloseIconLP);
        tournamentHeaderBar.addView(coinIcon);
        mainLayout.addView(tournamentHeaderBar);

        tabHost = new TabHost(context);
        tabHost.setId(android.R.id.tabhost);
        LinearLayout.LayoutParams tabhostLP = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // As the only weighted child below the fixed 36dp header, the TabHost takes all the height
        // left in the panel.
        tabhostLP.weight = (float) 1.0;
        tabHost.setLayoutParams(tabhostLP);
        LinearLayout tabLayout = new LinearLayout(context);
        tabLayout.setOrientation(verticalOrientation);
        LinearLayout.LayoutParams tabLayoutLP = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        tabLayout.setLayoutParams(tabLayoutLP);
        TabWidget tWidget = new TabWidget(context);
        // The framework tabs and tabcontent ids below are what TabHost.setup() looks up. They are
        // the same ids as in buildTabbedPanel, which is fine as long as the two trees are not
        // searched as one.
        tWidget.setId(android.R.id.tabs);
        tWidget.setClickable(true);
        LinearLayout.LayoutParams tWidgetLP = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        tWidget.setLayoutParams(tWidgetLP);
        tabLayout.addView(tWidget);
        FrameLayout frameLayout = new FrameLayout(context);
        frameLayout.setId(android.R.id.tabcontent);
        frameLayout.setPadding(0, dpToPx(5), 0, 0);
        LinearLayout.LayoutParams framelayoutLP = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        frameLayout.setLayoutParams(framelayoutLP);
        tabLayout.addView(frameLayout);
        tabHost.addView(tabLayout);
        mainLayout.addView(tabHost);


        return mainLayout;
    }

//LinearLayout<Listview+textview>

    public final LinearLayout buildNoPlayersPanel() {
        // Builds a vertical column holding the players list, a "No Players Available" message and
        // a progress bar, all visible at first. The caller chooses which to show. Fields
        // playersList, noPlayersText and playersProgress are repointed on each call.
        LinearLayout mainLayout;
        mainLayout = new LinearLayout(context);

        mainLayout.setOrientation(verticalOrientation);
        LinearLayout.LayoutParams mainLayoutLP = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mainLayout.setLayoutParams(mainLayoutLP);
        playersList = new ListView(context);
        playersList.setDrawSelectorOnTop(true);
        // A transparent 4dp divider spaces the player rows apart without drawing a line.
        playersList.setDivider(new ColorDrawable(Color.TRANSPARENT));
        playersList.setDividerHeight(dpToPx(4));
        playersList.setSelector(R.drawable.list_selector_listview);
        LinearLayout.LayoutParams playersListLP = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        playersListLP.leftMargin = dpToPx(3);
        playersListLP.rightMargin = dpToPx(3);
        playersList.setLayoutParams(playersListLP);

        mainLayout.addView(playersList);

        noPlayersText = new TextView(context);
        noPlayersText.setText("No Players Available");
        noPlayersText.setTextColor(Color.parseColor("#000000"));
        LinearLayout.LayoutParams noPlayersTextLP = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // A 50dp top margin drops the empty message clearly below the list area.
        noPlayersTextLP.topMargin = dpToPx(50);
        noPlayersTextLP.gravity = Gravity.CENTER;
        noPlayersText.setLayoutParams(noPlayersTextLP);
        mainLayout.addView(noPlayersText);

        playersProgress = new ProgressBar(context);
        LinearLayout.LayoutParams playersProgressParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        playersProgressParams.gravity = Gravity.CENTER;
        playersProgress.setLayoutParams(playersProgressParams);
        mainLayout.addView(playersProgress);
        return mainLayout;
    }

    /**
     * Builds one tab indicator: a vertical layout with the tab selector background and a centred
     * white label stored in tabIcon. The caller sets the label text. Each call repoints tabIcon,
     * so it must be read before building the next tab.
     */
    public final LinearLayout buildTabButton() {
        LinearLayout tabButton = new LinearLayout(context);
        tabButton.setBackgroundResource(R.drawable.tab_button_selector);
        tabButton.setOrientation(verticalOrientation);
        tabButton.setGravity(Gravity.CENTER);
        // The width passes the screen's pixel width through dpToPx, so at density 2.0 a 720 px
        // wide screen gives 1440. Weight 1 is then set on the same params.
        LinearLayout.LayoutParams tabButtonLP = new LinearLayout.LayoutParams(dpToPx(displayMetrics.widthPixels), LayoutParams.WRAP_CONTENT);
        tabButtonLP.weight = 1;
        tabButton.setLayoutParams(tabButtonLP);
        tabIcon = new TextView(context);
        tabIcon.setGravity(Gravity.CENTER_HORIZONTAL);
        tabIcon.setPadding(0, dpToPx(2), 0, dpToPx(2));
        tabIcon.setTextColor(Color.parseColor("#ffffff"));
        LinearLayout.LayoutParams tab_labelLP = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        tab_labelLP.weight = (float) 1;
        // tabButtonLP is the params object already given to tabButton, so this gravity still
        // applies to the tab button in its parent, not to the label.
        tabButtonLP.gravity = Gravity.CENTER;
        tabIcon.setLayoutParams(tab_labelLP);
        tabButton.addView(tabIcon);
        return tabButton;
    }

    /**
     * Builds a tournament detail card. Under the common black header bar and a title line, a
     * banner holds a 65dp image beside the name, status and a Join button. Below come the
     * description, a Prizes heading with daily, weekly and monthly rows, a Winners heading and the
     * winners list. The banner image is given no drawable, so the caller must supply one.
     */
    public final LinearLayout buildTournamentCard() {
        LinearLayout mainLayout;
        mainLayout = new LinearLayout(context);
        mainLayout.setOrientation(verticalOrientation);
        LinearLayout.LayoutParams mainLayoutLP = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mainLayout.setLayoutParams(mainLayoutLP);
        //headerlayout
        LinearLayout tribeHeaderBar = new LinearLayout(context);
        tribeHeaderBar.setBackgroundColor(Color.parseColor("#000000"));
        tribeHeaderBar.setOrientation(horizontalOrientation);
        LinearLayout.LayoutParams tribeHeaderBarLP = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, dpToPx(36));
        tribeHeaderBar.setLayoutParams(tribeHeaderBarLP);


        //tribe name icon
        LinearLayout imageContainer = new LinearLayout(context);
        LinearLayout.LayoutParams imageContainerLP = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        imageContainerLP.rightMargin = dpToPx(5);
        imageContainer.setLayoutParams(imageContainerLP);
        tournamentTribeIcon = new ImageView(context);
        tournamentTribeIcon.setImageResource(R.drawable.moitribe);
        LinearLayout.LayoutParams friendsTribeIconLP = new LinearLayout.LayoutParams(dpToPx(36), dpToPx(36));
        tournamentTribeIcon.setLayoutParams(friendsTribeIconLP);
        imageContainer.addView(tournamentTribeIcon);
        tribeHeaderBar.addView(imageContainer);

        //tribe name
        tournamentNameText = new TextView(context);
        tournamentNameText.setText("Name");
        tournamentNameText.setTextColor(Color.parseColor("#ffffff"));
        // One line only, so a long tournament name cannot grow the 36dp header bar.
        tournamentNameText.setLines(1);
        LinearLayout.LayoutParams friendsHeaderNameLP = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        friendsHeaderNameLP.gravity = Gravity.CENTER_VERTICAL;
        friendsHeaderNameLP.weight = (float) 0.96;
        tournamentNameText.setLayoutParams(friendsHeaderNameLP);
        tribeHeaderBar.addView(tournamentNameText);

        //Cancel Icon layout
        tournamentCloseIcon = new ImageView(context);
        tournamentCloseIcon.setImageResource(R.drawable.moi_icon_close);
        LinearLayout.LayoutParams friendCloseIconLP = new LinearLayout.LayoutParams(dpToPx(25), dpToPx(25));
        friendCloseIconLP.gravity = Gravity.CENTER_VERTICAL;
        tournamentCloseIcon.setLayoutParams(friendCloseIconLP);
        tribeHeaderBar.addView(tournamentCloseIcon);


        mainLayout.addView(tribeHeaderBar);
        tournamentTitleText = new TextView(context);
        tournamentTitleText.setText("Tournament");
        tournamentTitleText.setTextColor(Color.parseColor("#ffffff"));
        tournamentTitleText.setLines(1);
        LinearLayout.LayoutParams txtTournamentTitleLP = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        txtTournamentTitleLP.gravity = Gravity.CENTER_HORIZONTAL;
        // In a vertical parent whose height is set by its children, this weight only matters if
        // the card is given more height than its children need.
        txtTournamentTitleLP.weight = (float) 0.96;
        tournamentTitleText.setLayoutParams(txtTournamentTitleLP);
        mainLayout.addView(tournamentTitleText);


        LinearLayout bodyLayout = new LinearLayout(context);
        bodyLayout.setOrientation(verticalOrientation);
        bodyLayout.setBackgroundResource(R.drawable.new_main_back);
        LinearLayout.LayoutParams bodyLayoutLP = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        bodyLayout.setLayoutParams(bodyLayoutLP);

        LinearLayout bodyHeaderBar = new LinearLayout(context);
        bodyHeaderBar.setOrientation(horizontalOrientation);
        bodyHeaderBar.setBackgroundResource(R.drawable.new_main_banner);
        LinearLayout.LayoutParams bodyHeaderBarLP = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        bodyHeaderBarLP.width = LayoutParams.MATCH_PARENT;
        bodyHeaderBarLP.height = LayoutParams.WRAP_CONTENT;
        bodyHeaderBar.setLayoutParams(bodyHeaderBarLP);

        LinearLayout layout3 = new LinearLayout(context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = dpToPx(3);
        layoutParams.leftMargin = dpToPx(3);
        layoutParams.rightMargin = dpToPx(3);
        layoutParams.bottomMargin = dpToPx(3);
        layout3.setLayoutParams(layoutParams);
        tournamentBanner = new ImageView(context);
        // The 65dp banner image sits in a container with 3dp margins all round; no image is set
        // here.
        LinearLayout.LayoutParams tournamentBannerLP = new LinearLayout.LayoutParams(dpToPx(65), dpToPx(65));
        tournamentBannerLP.bottomMargin = dpToPx(1);
        tournamentBanner.setLayoutParams(tournamentBannerLP);
        layout3.addView(tournamentBanner);
        bodyHeaderBar.addView(layout3);
        LinearLayout tournamentDetails = new LinearLayout(context);
        tournamentDetails.setOrientation(verticalOrientation);
        LinearLayout.LayoutParams tournamentDetailsLP = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // The only weighted child in the banner, so the details column takes all width to the
        // right of the image.
        tournamentDetailsLP.weight = (float) 0.95;
        tournamentDetails.setLayoutParams(tournamentDetailsLP);

        //Tournament Name
        tournamentNameValue = new TextView(context);
        tournamentNameValue.setText("Name");
        tournamentNameValue.setTextColor(Color.parseColor("#ffffff"));
        LinearLayout.LayoutParams tournamentNameValueLP = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        tournamentNameValue.setLayoutParams(tournamentNameValueLP);
        tournamentDetails.addView(tournamentNameValue);

        //TournamentStatus
        tournamentStatusValue = new TextView(context);
        tournamentStatusValue.setText("status: ");
        tournamentStatusValue.setTextColor(Color.parseColor("#ffffff"));
        LinearLayout.LayoutParams txtStausLP = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        tournamentStatusValue.setLayoutParams(txtStausLP);
        tournamentDetails.addView(tournamentStatusValue);

        //Join button
        joinButton = new Button(context);
        // A plain black background replaces the default button drawable, and the fixed 20dp height
        // keeps the button short inside the banner.
        joinButton.setBackgroundColor(Color.parseColor("#000000"));
        joinButton.setText("join");
        joinButton.setTextColor(Color.parseColor("#ffffff"));
        LinearLayout.LayoutParams joinButtonLP = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, dpToPx(20));
        joinButtonLP.rightMargin = dpToPx(14);
        // In the vertical details column, RIGHT gravity pushes the Join button to the right edge,
        // with 14dp to spare.
        joinButtonLP.gravity = Gravity.RIGHT;
        joinButton.setLayoutParams(joinButtonLP);
        tournamentDetails.addView(joinButton);
        bodyHeaderBar.addView(tournamentDetails);
        bodyLayout.addView(bodyHeaderBar);

        // Vertical stack, in order: the description label, the long description, the prizes block,
        // the Winners heading and the winners list.
        LinearLayout layout4 = new LinearLayout(context);
        layout4.setGravity(Gravity.CENTER_HORIZONTAL);
        layout4.setOrientation(verticalOrientation);
        layout4.setPadding(dpToPx(2), 0, dpToPx(2), 0);
        LinearLayout.LayoutParams layout4LP = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layout4.setLayoutParams(layout4LP);
        descriptionLabel = new TextView(context);
        descriptionLabel.setText("Description");
        descriptionLabel.setTextColor(Color.parseColor("#000000"));
        descriptionLabel.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams descriptionLabelLP = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        descriptionLabelLP.topMargin = dpToPx(5);
        descriptionLabel.setLayoutParams(descriptionLabelLP);
        layout4.addView(descriptionLabel);

        longDescriptionText = new TextView(context);
        longDescriptionText.setText("Long Description");
        longDescriptionText.setTextColor(Color.parseColor("#000000"));
        longDescriptionText.setPadding(0, 0, dpToPx(3), 0);
        LinearLayout.LayoutParams longDescriptionTextLP = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        longDescriptionTextLP.width = LayoutParams.MATCH_PARENT;
        longDescriptionTextLP.height = LayoutParams.WRAP_CONTENT;
        longDescriptionText.setLayoutParams(longDescriptionTextLP);
        layout4.addView(longDescriptionText);

        LinearLayout layoutK = new LinearLayout(context);
        layoutK.setOrientation(verticalOrientation);
        LinearLayout.LayoutParams layoutKLP = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutKLP.topMargin = dpToPx(2);
        layoutK.setLayoutParams(layoutKLP);

        LinearLayout layout2 = new LinearLayout(context);
        layout2.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // A TextView with the blue button background, used as a heading; no click handling is set
        // up here.
        prizesButtonText = new TextView(context);
        prizesButtonText.setText("Prizes");
        prizesButtonText.setTextColor(Color.parseColor("#ffffff"));
        prizesButtonText.setGravity(Gravity.CENTER);
        prizesButtonText.setBackgroundResource(R.drawable.moi_btn_action_blue_drawable);
        LinearLayout.LayoutParams txtPrizesTitleLP = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        prizesButtonText.setLayoutParams(txtPrizesTitleLP);
        layout2.addView(prizesButtonText);
        layoutK.addView(layout2);

        // The three prize rows are public fields so the caller can hide a whole row, label and
        // value together.
        dailyPrizeRow = new LinearLayout(context);
        dailyPrizeRow.setOrientation(horizontalOrientation);
        LinearLayout.LayoutParams dailyPrizeRowLP = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        dailyPrizeRowLP.leftMargin = dpToPx(2);
        dailyPrizeRow.setLayoutParams(dailyPrizeRowLP);
        dailyPrizeLabel = new TextView(context);
        // The trailing spaces line up the daily, weekly and monthly values at similar offsets.
        dailyPrizeLabel.setText("DAILY         :  ");
        dailyPrizeLabel.setTextColor(Color.parseColor("#000000"));
        LinearLayout.LayoutParams dailyPrizeLabelLP = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        dailyPrizeLabel.setLayoutParams(dailyPrizeLabelLP);
        dailyPrizeRow.addView(dailyPrizeLabel);
        dailyPrizeValue = new TextView(context);
        dailyPrizeValue.setText("Large Text");
        dailyPrizeValue.setTextColor(Color.parseColor("#000000"));
        LinearLayout.LayoutParams dailyPrizeValueLP = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        dailyPrizeValue.setLayoutParams(dailyPrizeValueLP);
        dailyPrizeRow.addView(dailyPrizeValue);
        layoutK.addView(dailyPrizeRow);

        weeklyPrizeRow = new LinearLayout(context);
        weeklyPrizeRow.setOrientation(horizontalOrientation);

        LinearLayout.LayoutParams weeklyPrizeRowLP = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        weeklyPrizeRowLP.leftMargin = dpToPx(2);
        weeklyPrizeRow.setLayoutParams(weeklyPrizeRowLP);

        weeklyPrizeLabel = new TextView(context);
        weeklyPrizeLabel.setText("WEEKLY     :  ");
        weeklyPrizeLabel.setTextColor(Color.parseColor("#000000"));
        LinearLayout.LayoutParams weeklyPrizeLabelLP = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        weeklyPrizeLabel.setLayoutParams(weeklyPrizeLabelLP);
        weeklyPrizeRow.addView(weeklyPrizeLabel);


        weeklyPrizeValue = new TextView(context);
        weeklyPrizeValue.setText("Large Text");
        weeklyPrizeValue.setTextColor(Color.parseColor("#000000"));
        LinearLayout.LayoutParams weeklyPrizeValueLP = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        weeklyPrizeValue.setLayoutParams(weeklyPrizeValueLP);
        weeklyPrizeRow.addView(weeklyPrizeValue);
        layoutK.addView(weeklyPrizeRow);

        monthlyPrizeRow = new LinearLayout(context);
        monthlyPrizeRow.setOrientation(horizontalOrientation);
        // The params start MATCH_PARENT on both sides; the height is then reset to WRAP_CONTENT so
        // the row is only as tall as its text.
        LinearLayout.LayoutParams monthlyPrizeRowLP = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        monthlyPrizeRowLP.width = LayoutParams.MATCH_PARENT;
        monthlyPrizeRowLP.height = LayoutParams.WRAP_CONTENT;
        monthlyPrizeRowLP.leftMargin = dpToPx(2);
        monthlyPrizeRow.setLayoutParams(monthlyPrizeRowLP);
        monthlyPrizeLabel = new TextView(context);
        monthlyPrizeLabel.setText("MONTHLY   :  ");
        monthlyPrizeLabel.setTextColor(Color.parseColor("#000000"));
        LinearLayout.LayoutParams monthlyPrizeLabelLP = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        monthlyPrizeLabel.setLayoutParams(monthlyPrizeLabelLP);
        monthlyPrizeRow.addView(monthlyPrizeLabel);
        monthlyPrizeValue = new TextView(context);
        monthlyPrizeValue.setText("Large Text");
        monthlyPrizeValue.setTextColor(Color.parseColor("#000000"));
        LinearLayout.LayoutParams monthlyPrizeValueLP = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        monthlyPrizeValue.setLayoutParams(monthlyPrizeValueLP);
        monthlyPrizeRow.addView(monthlyPrizeValue);
        layoutK.addView(monthlyPrizeRow);

        layout4.addView(layoutK);

        //Winners
        winnersButtonText = new TextView(context);
        winnersButtonText.setText("Winners");
        winnersButtonText.setTextColor(Color.parseColor("#ffffff"));
        winnersButtonText.setBackgroundResource(R.drawable.moi_btn_action_blue_drawable);
        winnersButtonText.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams winnersButtonTextLP = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        winnersButtonTextLP.width = LayoutParams.MATCH_PARENT;
        winnersButtonTextLP.height = LayoutParams.WRAP_CONTENT;
        winnersButtonText.setLayoutParams(winnersButtonTextLP);
        layout4.addView(winnersButtonText);
        // The winners list wraps its content height and sits last in the card.
        winnersList = new ListView(context);
        winnersList.setDrawSelectorOnTop(true);
        winnersList.setSelector(R.drawable.list_selector_listview);

        LinearLayout.LayoutParams winnersListLP = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        winnersListLP.bottomMargin = dpToPx(2);
        winnersList.setLayoutParams(winnersListLP);

        layout4.addView(winnersList);

        bodyLayout.addView(layout4);
        mainLayout.addView(bodyLayout);
        return mainLayout;
    }

    /**
     * Builds a coin balance dialog body. A fixed 400dp square root centres a card with a head row
     * (an empty text plus a 30dp close icon), a "You Have" line with a coin image and the balance
     * text, and a Buy More button. The caller fills coinBalanceText and wires coinDialogClose and
     * buyMoreButton.
     */
    public final LinearLayout buildCoinPurchaseDialog() {
        LinearLayout mainLayout = new LinearLayout(context);
        mainLayout.setOrientation(verticalOrientation);
        mainLayout.setGravity(Gravity.CENTER);
        // The root is a fixed 400 by 400dp, 800 by 800 px at density 2.0, and the card is centred
        // inside it.
        mainLayout.setLayoutParams(new LinearLayout.LayoutParams(dpToPx(400), dpToPx(400)));
        LinearLayout linearlayout = new LinearLayout(context);
        linearlayout.setBackgroundResource(R.drawable.new_coin_back);
        linearlayout.setOrientation(verticalOrientation);

        LinearLayout.LayoutParams linearlayoutLP = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        linearlayoutLP.gravity = Gravity.CENTER;
        linearlayout.setLayoutParams(linearlayoutLP);
        mainLayout.addView(linearlayout);
        LinearLayout layoutcoinHead = new LinearLayout(context);
        layoutcoinHead.setOrientation(horizontalOrientation);
        layoutcoinHead.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, dpToPx(30)));
        // A local with no text set, so the head row shows only the close icon until text is given,
        // and nothing outside this method can reach it.
        TextView headText = new TextView(context);

        headText.setTextColor(Color.parseColor("#ffffff"));

        LinearLayout.LayoutParams headTextLP = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        headTextLP.gravity = Gravity.CENTER_VERTICAL;
        // As the only weighted child in the head row, the empty head text takes the width and
        // pushes the close icon to the right.
        headTextLP.weight = (float) 0.96;
        headText.setLayoutParams(headTextLP);
        layoutcoinHead.addView(headText);

//Cancel Icon layout

        coinDialogClose = new ImageView(context);
        // A 3dp bottom padding inside the 30dp close icon nudges the drawn icon upward.
        coinDialogClose.setPadding(0, 0, 0, dpToPx(3));
        coinDialogClose.setImageResource(R.drawable.moi_icon_close);
        LinearLayout.LayoutParams coinstabbed_headerimage1_lplinearLP = new LinearLayout.LayoutParams(dpToPx(30), dpToPx(30));

        coinDialogClose.setLayoutParams(coinstabbed_headerimage1_lplinearLP);
        layoutcoinHead.addView(coinDialogClose);

//end
        linearlayout.addView(layoutcoinHead);
        LinearLayout layout = new LinearLayout(context);
        layout.setPadding(0, 0, dpToPx(5), dpToPx(5));
        layout.setOrientation(horizontalOrientation);
        LinearLayout.LayoutParams layoutLP = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The balance line wraps its content and is centred in the card with 10dp above and below.
        layoutLP.gravity = Gravity.CENTER;
        layoutLP.topMargin = dpToPx(10);
        layoutLP.bottomMargin = dpToPx(10);
        layout.setLayoutParams(layoutLP);
        TextView youHaveText = new TextView(context);
        youHaveText.setText(" You Have ");
        youHaveText.setTextColor(Color.parseColor("#000000"));
        LinearLayout.LayoutParams youHaveTextLP = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        youHaveTextLP.gravity = Gravity.CENTER_VERTICAL;
        youHaveText.setLayoutParams(youHaveTextLP);
        layout.addView(youHaveText);
        ImageView coinImage = new ImageView(context);
        coinImage.setImageResource(R.drawable.moi_coins_img);
        LinearLayout.LayoutParams coinsImageLP = new LinearLayout.LayoutParams(dpToPx(36), dpToPx(36));
        coinImage.setLayoutParams(coinsImageLP);
        layout.addView(coinImage);
        coinBalanceText = new TextView(context);
        coinBalanceText.setTextColor(Color.parseColor("#000000"));
        coinBalanceText.setText("500 Moitribe Coins");
        // The balance text is MATCH_PARENT in a row that wraps its content, so it takes whatever
        // width the row has left after the label and coin image.
        LinearLayout.LayoutParams coinBalanceTextLP = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        coinBalanceTextLP.gravity = Gravity.CENTER_VERTICAL;
        coinBalanceText.setLayoutParams(coinBalanceTextLP);
        layout.addView(coinBalanceText);
        linearlayout.addView(layout);
        LinearLayout l = new LinearLayout(context);
        l.setOrientation(verticalOrientation);
        l.setPadding(0, dpToPx(4), dpToPx(4), dpToPx(4));
        LinearLayout.LayoutParams linearLayout1LP = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        l.setLayoutParams(linearLayout1LP);
        // Stored in buyMoreButton and centred horizontally in its own full-width column.
        buyMoreButton = new Button(context);
        buyMoreButton.setBackgroundResource(R.drawable.moi_btn_action_blue_drawable);
        buyMoreButton.setText("Buy More");
        buyMoreButton.setTextColor(Color.WHITE);
        buyMoreButton.setPadding(dpToPx(4), dpToPx(2), dpToPx(4), dpToPx(2));

        LinearLayout.LayoutParams buyMoreButtonLP = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        buyMoreButtonLP.gravity = Gravity.CENTER_HORIZONTAL;
        buyMoreButton.setLayoutParams(buyMoreButtonLP);
        l.addView(buyMoreButton);
        linearlayout.addView(l);

        return mainLayout;
    }

    /**
     * Package-visible because only code in this package touches the level spinner;
     * buildTabbedPanel assigns it and the caller fills its choices.
     */
    Spinner levelSpinner;
    /**
     * Set by buildFriendCard; its two children are friendsListView at index 0 and optionsListView
     * at index 1.
     */
    public ViewSwitcher friendsSwitcher;
    /**
     * Each list field that is assigned here points at the list from the latest call of the method
     * that built it.
     */
    public ListView friendsListView, optionsListView, searchResults, leaderboardList,
            winnersList, playersList;
    /**
     * Assigned only by buildFriendsPanel in this class.
     */
    ListView friendsPanelList;

    /**
     * Text fields filled by the build methods. The row builders repoint theirs on every call, so a
     * value read after building another row belongs to the newer row.
     */
    public TextView searchHeader, searchEmptyText, titleText, prizesText, pendingText,
            timeLeftText, scoreValueText, prizeTitleText, prizeText, rankHeaderText,
            dailyPrizeText, monthlyPrizeText, weeklyPrizeText, headingText, headingValueText,
            rankNumberText, rowNameText, rowScoreText, termsNameText, rowNameLabel,
            rowScoreLabel, rankPositionText, playerRankText, playerNameText, playerLocationText,
            playerScoreText, playerStatusText, dailyRankText, tribeNameText, monthlyPrizeValue,
            winnersButtonText, coinBalanceText, termsBodyText, tabLabel, noPlayersText, tabIcon,
            tournamentNameText, tournamentTitleText, descriptionLabel, tournamentNameValue,
            tournamentStatusValue, longDescriptionText, prizesButtonText, dailyPrizeLabel,
            dailyPrizeValue, weeklyPrizeLabel, weeklyPrizeValue, monthlyPrizeLabel,
            feedbackTitle, feedbackStatusText, feedbackHintText, pendingLabel, prizesHeaderText,
            noFriendsText, friendNameText, friendsHeaderName, friendStatusText, optionsText,
            dailyLabel, weeklyLabel, tournamentStatusText;
    /**
     * Package-visible fields for the tabbed panel's header name and offline message.
     */
    TextView headerNameText, offlineText;

    /**
     * Image fields set by the build methods. Several header icons (tribe, trophy, close) are
     * separate fields because each panel builds its own header bar.
     */
    public ImageView friendCloseIcon, searchIcon, bannerIcon, avatarIcon, playerCoinIcon,
            playerDetailsIcon, rowAvatar, prizesCloseIcon, playerAvatarIcon, tournamentIcon,
            rankBadgeIcon, prizeImage, rowIcon, tribeIcon, rankAvatar, playerAvatar,
            coinDialogClose, termsCloseIcon, trophyIcon, coinIcon, tournamentTribeIcon,
            tournamentCloseIcon, tournamentBanner, playerTrophyIcon, statusIcon, friendAvatar,
            friendsTribeIcon, avatarIcon1, avatarIcon2, bannerIcon1, bannerIcon2, bannerIcon3;
    /**
     * Package-visible icons from the tabbed panel header and the continue bar.
     */
    ImageView headerTribeIcon, headerCloseIcon, upButton;

    /**
     * searchInput comes from buildSearchPanel and feedbackInput from buildFeedbackDialog; the
     * caller reads the typed text from these.
     */
    public EditText searchInput, feedbackInput;

    /**
     * The prize rows and tournament header bar are exposed as whole layouts so the caller can
     * change their visibility or contents at once.
     */
    public LinearLayout searchRow, dailyPrizeRow, weeklyPrizeRow, monthlyPrizeRow,
            tournamentHeaderBar;
    /**
     * Package-visible containers; tabbedPanel, headerBar and continueButtonLayout are the ones
     * assigned by builders here.
     */
    LinearLayout tabbedPanel, headerBar, rowLayout, friendsCardBody, friendsCardFooter,
            friendsPanelSection, friendsPanelRow, continueButtonLayout;

    /**
     * tabHost is set by buildTournamentHeader and needs setup() before tabs are added.
     */
    public TabHost tabHost, prizesTabHost;
    /**
     * The tabbed panel's TabHost, kept separate from tabHost so building both panels does not
     * overwrite one with the other.
     */
    TabHost panelTabHost;

    /**
     * Buttons are exposed without listeners; each one the builders create needs its action
     * attached by the caller.
     */
    public Button searchCancelButton, continueButton, optionsButton, rankAddFriendButton,
            joinButton, buyMoreButton, feedbackCancelButton, feedbackSendButton,
            rowAddFriendButton, acceptButton, declineButton, addFriendButton;

    /**
     * Progress indicators start visible in every builder that makes one; hiding them is left to
     * the caller.
     */
    public ProgressBar searchProgress, loadingIndicator, progressSpinner, friendsLoadingBar,
            playersProgress;
    /**
     * Package-visible progress bar in the tabbed panel.
     */
    ProgressBar panelProgress;

    /**
     * Stays 0 until buildFriendsPanel sets it to 5dp in pixels, for example 10 at density 2.0.
     */
    public int cardSpacing = 0;

    /**
     * Captures the context, the raw display width and the display metrics once. Build methods call
     * dpToPx, which reads displayMetrics, so they depend on this having run.
     */
    public LayoutBuilder(Context cntx) {
        this.context = cntx;
        // The cast means a non-Activity context, such as an application context, throws a
        // ClassCastException here.
        Display display = ((Activity) context).getWindowManager()
                .getDefaultDisplay();
        // Display.getWidth returns the width in pixels for the display's current rotation at this
        // moment; later rotations do not update screenWidth.
        screenWidth = display.getWidth();
        System.out.println("resoluuuuuuuu  " + display.getWidth() + "--- "
                + display.getHeight());
        // Resources.getDisplayMetrics supplies the density that dpToPx uses for every size in this
        // class.
        this.displayMetrics = context.getResources().getDisplayMetrics();
    }

    //For Coverting dp into px
    public final int dpToPx(int dp) {
        // applyDimension multiplies the dp value by the display density. The cast to int truncates
        // rather than rounds, so 5dp at density 1.5 gives 7.5 and returns 7, and 0dp always gives
        // 0.
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, displayMetrics);
        return (int) px;
    }
}
