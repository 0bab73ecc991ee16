/*
 * Turns a list of GameInfo items into list rows for several screens. getView chooses the row
 * layout from the item's runtime subclass, then its isFeatured flag, then its category string, and
 * in two cases from the hosting activity's class. Rows are built through one shared LayoutBuilder,
 * whose view fields getView reads right after each build call, and remote images go through the
 * shared ImageLoader. Some rows carry a button whose tag is the row's GameInfo; its click listener
 * reads that tag, calls a method on the static instance of MoiPlayerRankAct or
 * MoiSearchPlayersAct, removes the item from items and redraws. replaceItems, appendItems and
 * setLoading change the list or the loading flag, and each also redraws.
 */
package com.torletor.leaderboard2.ui;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.junglerunnazara.com.junglerun.nazara.ninegame.R;
import com.torletor.leaderboard2.api.ApiClient;
import com.torletor.leaderboard2.api.MenuRow;
import com.torletor.leaderboard2.api.FontHelper;
import com.torletor.leaderboard2.api.GameConfig;
import com.torletor.leaderboard2.api.GameDetails;
import com.torletor.leaderboard2.api.GameInfo;
import com.torletor.leaderboard2.api.GameSummary;
import com.torletor.leaderboard2.api.ImageLoader;
import com.torletor.leaderboard2.api.MessageEntry;

import java.util.ArrayList;

public final class PlayerListAdapter extends ArrayAdapter
{
	private Activity activity;
	
	/**
	 * Backing list for getCount, getItem and getView. When a list is passed in, this is the
	 * caller's own list object, and the click listeners remove from it directly.
	 */
	public ArrayList<GameInfo> items;
	
	/**
	 * Shared loader taken from the application context. Rows call it only when a URL field is not
	 * "NA", so a row whose URL is "NA" keeps whatever image its freshly built view already had.
	 */
	public ImageLoader imageLoader;
	
	/**
	 * Used in getView only by updateuser rows, to compare a row's friendsKey with the signed-in
	 * player's.
	 */
	public ApiClient session;
	
	/**
	 * Flag exposed through isLoading and setLoading; getView does not read it.
	 */
	private boolean loading = false;
	
	/**
	 * These public view fields point at the views of the most recently built row. Each getView
	 * call overwrites the ones its branch uses, so they never track a particular item.
	 */
	public TextView nameView    = null;

    public TextView scoreView    = null;

    public ImageView avatarView    = null;
    
    public TextView extraView    = null;
    
    public TextView rankView = null;
    
    public TextView titleView = null;
    
    public ImageView bannerView = null;

    public TextView statusView = null;

    public TextView listNameView = null;
    
    public TextView detailView = null;
    
    public TextView extraLabelView = null;
    
    public TextView infoView = null;
    
    /**
     * Name line of the most recently built winners row, which shows tourName.
     */
    TextView winnerNameView = null;
    
    TextView winnerLabelView = null;
    
    ImageView placeholderView = null;
    
    TextView countView = null;
    
    TextView rankTextView = null;

    TextView subtitleView = null;
    
    /**
     * The five image slots of the last winners row. Slots three to five come from the builder's
     * bannerIcon1 to bannerIcon3 fields, not from avatar fields.
     */
    ImageView winnerAvatarOne = null;
    
    ImageView winnerAvatarTwo = null;
    
    ImageView winnerAvatarThree = null;
    
    ImageView winnerAvatarFour = null;
    
    ImageView winnerAvatarFive = null;
    
    /**
     * Right-hand image of the last viewplayers row, filled from winTypeImage.
     */
    ImageView rankAvatarView = null;
    
    /**
     * Builds every layout-based row. Each build call rewrites its view fields, so getView reads
     * them immediately after building and before the next row is built.
     */
    LayoutBuilder viewFactory = null;
    
    RelativeLayout rootLayout = null;
    
   /**
    * Button of the last search or challengelist rank row built.
    */
   Button actionButton;

	/**
	 * Position and item of the row most recently passed to getView. They are overwritten on every
	 * call, so after scrolling they hold whichever row was drawn last.
	 */
	int position;
	
   GameInfo currentItem = null;

   /**
    * Creates the LayoutBuilder and fetches the ApiClient and ImageLoader instances before any row
    * can be drawn.
    */
   public PlayerListAdapter(Activity activity, ArrayList<GameInfo> games)
   {
      // The list given to super does not decide what is shown, because getCount, getItem and
      // getView are overridden to use items.
      super(activity, 0, games);
      this.viewFactory = new LayoutBuilder(activity);
      this.activity = activity;
	  // A null games gives an empty list of the adapter's own. Otherwise the list is kept by
	  // reference, so replaceItems and the listeners' removals also change the caller's list.
	  if (games != null)
	  {
		 this.items = games;
	  }
	  else
	  {
		 this.items = new ArrayList();
	  }
      this.session = ApiClient.getInstance(activity);
      this.imageLoader=ImageLoader.getInstance(this.activity.getApplicationContext());
   }
   
   /**
    * Reports empty for a null or zero-size list, matching getCount returning 0 in both cases.
    */
   public final boolean isEmpty() {
      return this.items == null || this.items.size() <= 0;
   }
   

   public final boolean hasStableIds() {
      return true;
   }

   public final long getItemId(int position) {
      return position;
   }

   /**
    * Throws IndexOutOfBoundsException for a position outside items, as ArrayList.get does.
    */
   public final Object getItem(int position) {
      return this.items.get(position);
   }

      public final int getCount()
      {
         return this.items != null?this.items.size():0;
      }

      /**
       * Every branch replaces convertView with a newly built row, so no state carries over from a
       * recycled view. MenuRow, GameDetails, MessageEntry and GameSummary are tested first by
       * type. Then isFeatured "yes" in any case is checked, then category. The category matches
       * list, myfriends, winners and viewplayers exactly, and updateuser, search and challengelist
       * ignoring case; any other value falls through to the generic row.
       */
      public final View getView(int position1, View convertView, ViewGroup parent)
      {
         GameInfo game = this.items.get(position1);
          currentItem=game;
          this.position=position1;
          
          if(game instanceof MenuRow){
        	  
        	  // Menu rows use the heading layout either way. Outside MoiHomeAct the row also gets
        	  // the blue button background; the label, count and icon handling is the same in both
        	  // paths.
        	  if(this.activity instanceof MoiHomeAct){
        	  convertView=viewFactory.buildHeadingRow();
        	  TextView headerName=viewFactory.headingText;
        	  TextView headerValue=viewFactory.headingValueText;
        	  ImageView headerImage=viewFactory.rowIcon;

        	  headerName.setText(game.label);
        	  headerValue.setText(game.countText);

        	  // The icon resource is set only for kind 0. A linkIconUrl other than "NA" is
        	  // then loaded into the same image.
        	  if(game.kind==0)
        		  headerImage.setImageResource(game.iconResource);
        	  if(!game.linkIconUrl.equals("NA"))
        		  imageLoader.loadImage(game.linkIconUrl, headerImage);

        	  }else{
        		  convertView=viewFactory.buildHeadingRow();
        		  TextView headerName=viewFactory.headingText;
        		  TextView headerValue=viewFactory.headingValueText;
        		  ImageView headerImage=viewFactory.rowIcon;
        		  convertView.setBackgroundResource(R.drawable.moi_btn_action_blue_drawable);
        		  headerName.setText(game.label);
        		  headerValue.setText(game.countText);
        		  if(game.kind==0)
            		  headerImage.setImageResource(game.iconResource);
            	  if(!game.linkIconUrl.equals("NA"))
            		  imageLoader.loadImage(game.linkIconUrl, headerImage);
        	  }

          }    else if(game instanceof GameDetails) {
        	  
        	  // Game detail rows reuse the heading layout with only the app name and game image.
        	  // The heading value text is not set.
        	  convertView=viewFactory.buildHeadingRow();
        	  TextView headerText=viewFactory.headingText;
        	  ImageView headerImage=viewFactory.rowIcon;
        	  convertView.setBackgroundResource(R.drawable.moi_btn_action_blue_drawable);
        	  headerText.setText(game.appName);
        	 
        	  if(!game.gameImageUrl.equals("NA"))
        		  imageLoader.loadImage(game.gameImageUrl, headerImage);
          }
          else if(game instanceof MessageEntry) {

        	  // Message rows use the score header layout with a 1-based index, so position 0 shows
        	  // "#1" and position 4 shows "#5".
        	  convertView=viewFactory.buildScoreHeader();
			  TextView messageName=viewFactory.rowNameText;
			  TextView messageScore=viewFactory.rowScoreText;
			  TextView messageCount=viewFactory.rankNumberText;
			  messageCount.setText("#"+(position1+1));
  			  // messageType is matched case-insensitively. Any value other than the three named
  			  // kinds is shown as a challenge from senderName.
  			  if(game.messageType.equalsIgnoreCase("message")){

				  messageName.setText("Message From "+game.senderName);
				  messageScore.setVisibility(View.VISIBLE);
				  messageCount.setVisibility(View.VISIBLE);

			  }
  			  else if(game.messageType.equalsIgnoreCase("claimprize")){
  				  // winPrize is quoted inside the text, so a winPrize of Gold Cup reads: You have
  				  // Won 'Gold Cup' click to claim.
  				  messageName.setText("You have Won '"+game.winPrize  +"' click to claim");
				  // The claimprize and invitation cases hide the date line but never touch the
				  // index's visibility, which stays as built.
				  messageScore.setVisibility(View.GONE);

  			  }else if(game.messageType.equalsIgnoreCase("invitation")){
  				  messageName.setText(game.messageText);
				  messageScore.setVisibility(View.GONE);

  			  }
  			  else {
  				  messageScore.setVisibility(View.VISIBLE);
				  messageCount.setVisibility(View.VISIBLE);

  				  messageName.setText(game.senderName+" has Challenged You");

  			  }
			  // challengeDate is written for every message type, including the two whose date line
			  // was just hidden.
			  messageScore.setText(game.challengeDate);


          }
          else if(game instanceof GameSummary) {

        	  // Summary rows share the message layout and also get a 1-based index.
        	  convertView=viewFactory.buildScoreHeader();
        	  TextView message=viewFactory.rowNameText;
        	  TextView date=viewFactory.rowScoreText;
        	  TextView messageCount=viewFactory.rankNumberText;
        	  messageCount.setText("#"+(position1+1));
        	  
        	  // The cast is needed to read statement, which is declared on GameSummary.
        	  message.setText(((GameSummary) game).statement);
        	  // Summary rows show only the offer's statement and the index.
        	  date.setVisibility(View.GONE);

          }
          else if(game.isFeatured.equalsIgnoreCase("yes")) {
        	  
        	  // Featured items use the full player row. Name, score and location get the secondary
        	  // font, and the row is then filled with score, name, 1-based rank, location, avatar
        	  // and description.
        	  convertView=viewFactory.buildPlayerRow();
        	  
        	  this.nameView    = viewFactory.playerNameText;
			  this.scoreView    = viewFactory.playerScoreText;
			  this.avatarView    = viewFactory.playerAvatar;
			  this.rankTextView = viewFactory.playerRankText;
			  this.extraView = viewFactory.playerStatusText;
			  this.subtitleView = viewFactory.playerLocationText;
        	  
				  FontHelper.applySecondaryFont(this.subtitleView, activity.getAssets());
				  FontHelper.applySecondaryFont(this.nameView, activity.getAssets());
				  FontHelper.applySecondaryFont(this.scoreView, activity.getAssets());

			  // The score prefix has no space, so a scoreText of 250 shows "Score:250".
			  this.scoreView.setText("Score:"+game.scoreText);
			  this.nameView.setText(game.name);
              // A location of "NA" hides the location line instead of showing the marker.
              if(!game.location.equals("NA"))
				   this.subtitleView.setText(game.location);
        	  else
				  this.subtitleView.setVisibility(View.GONE);

			  this.rankTextView.setText("#"+(position1+1));

			  if(!game.imageUrl.equals("NA"))
                this.imageLoader.loadImage(game.imageUrl, avatarView);
			  // description is compared with "NA" ignoring case, unlike location and imageUrl
			  // above, so "na" also hides the status line.
			  if(game.description.equalsIgnoreCase("NA"))
				  this.extraView.setVisibility(View.GONE);
			  else
				  this.extraView.setText(game.description);
        	  
              }else{
					if (game.category.equals("list")) {
						// Prize rows fill the title from tourName and the status with a "Status :
						// " prefix, followed by the long description and the monthly, weekly and
						// daily prize lines.
						convertView = viewFactory.buildPrizeInfo();
						this.titleView = viewFactory.rankHeaderText;
						this.statusView = viewFactory.prizeText;
						this.listNameView = viewFactory.prizeTitleText;
						this.detailView = viewFactory.monthlyPrizeText;
						this.rankView = viewFactory.weeklyPrizeText;
						this.infoView = viewFactory.dailyPrizeText;
	                    this.bannerView = viewFactory.prizeImage;

							FontHelper.applySecondaryFont(this.listNameView, activity.getAssets());
							FontHelper.applySecondaryFont(this.detailView, activity.getAssets());
							FontHelper.applySecondaryFont(this.rankView, activity.getAssets());
							FontHelper.applySecondaryFont(this.infoView, activity.getAssets());

					  this.statusView.setText("Status : "+game.tourStatus);

					     this.titleView.setText(game.tourName);
					     this.listNameView.setText(game.longDescription);
	                     this.detailView.setText(game.monthlyPrize);
						 // The weekly prize goes into the field named rankView, and the daily
						 // prize goes into infoView.
						 this.rankView
							.setText(game.weeklyPrize);
						 this.infoView.setText(game.dailyPrize);
						if (!game.tourIconUrl.equals("NA"))
							this.imageLoader.loadImage(game.tourIconUrl, bannerView);

					} else if (game.category.equals("myfriends")) {

						// Friend rows reuse the player row but hide score, rank and status, so
						// only the name, location and avatar show.
						convertView = viewFactory.buildPlayerRow();

						this.nameView = viewFactory.playerNameText;
						this.scoreView = viewFactory.playerScoreText;
						this.avatarView = viewFactory.playerAvatar;
						this.extraView = viewFactory.playerStatusText;
						this.extraView.setVisibility(View.GONE);
						this.rankTextView = viewFactory.playerRankText;
					    this.subtitleView = viewFactory.playerLocationText;					    
					
                       FontHelper.applySecondaryFont(this.subtitleView, activity.getAssets());
						this.scoreView.setVisibility(View.GONE);
						this.rankTextView.setVisibility(View.GONE);
								
						  FontHelper.applySecondaryFont(this.nameView, activity.getAssets());
						  FontHelper.applySecondaryFont(this.scoreView, activity.getAssets());

						this.nameView.setText(game.name);
						this.scoreView.setVisibility(View.GONE);
						if(!game.location.equals("NA"))
						this.subtitleView.setText(game.location);
						else
							this.subtitleView.setVisibility(View.GONE);
						if(!game.imageUrl.equals("NA"))
							this.imageLoader.loadImage(game.imageUrl, avatarView);
				 } else if(game.category.equals("winners")){
					    LayoutBuilder factory =  viewFactory;
				        // Winners rows are built here in code rather than by a LayoutBuilder build
				        // method. Each is a vertical gray box holding a name line, a red "Winners"
				        // label and a strip of five bordered images.
				        LinearLayout layout = new LinearLayout(factory.context);
				        layout.setBackgroundResource(R.drawable.moi_button_action_gray_drawable);
				        layout.setOrientation(LinearLayout.VERTICAL);
				        
				        layout.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
				        // The new views are stored into the builder's own fields, replacing
				        // anything an earlier row left there, and are copied into this adapter's
				        // winner fields further down.
				        factory.dailyLabel = new TextView(factory.context);
				        factory.dailyLabel.setText("Name");
				        factory.dailyLabel.setTextColor(Color.parseColor("#000000"));
						factory.dailyLabel.setSingleLine(true);
				        LinearLayout.LayoutParams rankTextParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				        rankTextParams.gravity = Gravity.CENTER;				        
				        factory.dailyLabel.setLayoutParams(rankTextParams);
				        
				        layout.addView(factory.dailyLabel);
				        
				       factory.weeklyLabel = new TextView(factory.context);
				       factory.weeklyLabel.setTextColor(Color.parseColor("#B40404"));
				       factory.weeklyLabel.setText("Winners");
				        LinearLayout.LayoutParams  rankParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				        rankParams.gravity = Gravity.CENTER;
				        factory.weeklyLabel.setLayoutParams(rankParams);
				        
				        layout.addView( factory.weeklyLabel);
				        
				       
				        // rankContainer keeps LinearLayout's default horizontal orientation, so
				        // the five images sit side by side in one centred strip.
				        LinearLayout rankContainer = new LinearLayout(factory.context);
				        LinearLayout.LayoutParams rankRatingParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				        rankRatingParams.gravity = Gravity.CENTER;
				        rankContainer.setLayoutParams(rankRatingParams);
                        
				        
                            // Each of the five images starts as the avtar drawable over the
                            // image_border background and is sized factory.dpToPx(48) in both
                            // dimensions.
                            factory.avatarIcon1 = new ImageView(factory.context);
                            factory.avatarIcon1.setBackgroundResource(R.drawable.image_border);
                            factory.avatarIcon1.setImageResource(R.drawable.avtar);
                            LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(
                                factory.dpToPx(48), factory.dpToPx(48));
                            factory.avatarIcon1.setLayoutParams(imageParams);
                            rankContainer.addView(factory.avatarIcon1);
                            
                            factory.avatarIcon2 = new ImageView(factory.context);
                            factory.avatarIcon2.setBackgroundResource(R.drawable.image_border);
                            factory.avatarIcon2.setImageResource(R.drawable.avtar);
                            LinearLayout.LayoutParams imageParams2 = new LinearLayout.LayoutParams(
                                factory.dpToPx(48), factory.dpToPx(48));
                            factory.avatarIcon2.setLayoutParams(imageParams2);
                            rankContainer.addView(factory.avatarIcon2);
                            
                            factory.bannerIcon1 = new ImageView(factory.context);
                            factory.bannerIcon1.setBackgroundResource(R.drawable.image_border);
                            factory.bannerIcon1.setImageResource(R.drawable.avtar);
                            LinearLayout.LayoutParams imageParams3 = new LinearLayout.LayoutParams(
                                factory.dpToPx(48), factory.dpToPx(48));
                            factory.bannerIcon1.setLayoutParams(imageParams3);
                            rankContainer.addView(factory.bannerIcon1);
                                               
                            
                            factory.bannerIcon2 = new ImageView(factory.context);
                            factory.bannerIcon2.setBackgroundResource(R.drawable.image_border);
                            factory. bannerIcon2.setImageResource(R.drawable.avtar);
                            LinearLayout.LayoutParams imageParams4 = new LinearLayout.LayoutParams(factory.dpToPx(48), factory.dpToPx(48));
                            factory.bannerIcon2.setLayoutParams(imageParams4);
                            rankContainer.addView(factory.bannerIcon2);
                            
                            factory.bannerIcon3 = new ImageView(factory.context);
                            factory.bannerIcon3.setBackgroundResource(R.drawable.image_border);
                            factory.bannerIcon3.setImageResource(R.drawable.avtar);
                            LinearLayout.LayoutParams imageParams5 = new LinearLayout.LayoutParams(factory.dpToPx(48), factory.dpToPx(48));
                            factory.bannerIcon3.setLayoutParams(imageParams5);
                            rankContainer.addView(factory.bannerIcon3);
				       				        
				        layout.addView(rankContainer);
				        convertView=layout;
                        
				        // The name line and the five image slots are copied out of the builder, so
				        // the "NI"/"NA" checks below act on this row's views.
				        winnerNameView=factory.dailyLabel;
				        winnerAvatarOne=factory.avatarIcon1;
				        winnerAvatarTwo = factory.avatarIcon2;
				        winnerAvatarThree = factory.bannerIcon1;
				        winnerAvatarFour= factory.bannerIcon2;
				        winnerAvatarFive  = factory.bannerIcon3;
				        
				        
				        FontHelper.applySecondaryFont(winnerNameView, activity.getAssets());
				        // tourName fills the name line of a winners row.
				        winnerNameView.setText(game.tourName);
                        // "NI" hides the avatar slot, "NA" keeps the placeholder image
                        if(game.winnerImage1.equals("NI"))
                			   winnerAvatarOne.setVisibility(View.GONE);
                        else if(!game.winnerImage1.equals("NA"))
                        this.imageLoader.loadImage(game.winnerImage1, winnerAvatarOne);
                        // Slots two to five follow the same "NI"/"NA" rule, using winnerImage2 to
                        // winnerImage5.
                        if(game.winnerImage2.equals("NI"))
                        	winnerAvatarTwo.setVisibility(View.GONE);
                          else if(!game.winnerImage2.equals("NA"))
                        this.imageLoader.loadImage(game.winnerImage2, winnerAvatarTwo);
                        if(game.winnerImage3.equals("NI"))
                 	   winnerAvatarThree.setVisibility(View.GONE);
                       else if(!game.winnerImage3.equals("NA"))
 				   this.imageLoader.loadImage(game.winnerImage3, winnerAvatarThree);
                        if(game.winnerImage4.equals("NI"))
                 		   winnerAvatarFour.setVisibility(View.GONE);
                           else if(!game.winnerImage4.equals("NA"))
 				   this.imageLoader.loadImage(game.winnerImage4, winnerAvatarFour);
                        if(game.winnerImage5.equals("NI"))
                     	 winnerAvatarFive.setVisibility(View.GONE);
                              else if(!game.winnerImage5.equals("NA"))
                                  this.imageLoader.loadImage(game.winnerImage5, winnerAvatarFive);
				 }else if (game.category.equals("viewplayers")) {

	        	LayoutBuilder factory =  viewFactory;
        
        // Player-view rows are also built in code: a horizontal strip with the avatar on the left,
        // a three-line text column in the middle and a win-type image on the right.
        LinearLayout layout = new LinearLayout(factory.context);
        layout.setBackgroundColor(Color.parseColor("#ccd6de"));
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
        
        LinearLayout avatarContainer = new LinearLayout(factory.context);
        avatarContainer.setPadding(factory.dpToPx(1), 0, 0, 0);
        LinearLayout.LayoutParams avatarParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        avatarParams.rightMargin = factory.dpToPx(5);
        avatarContainer.setLayoutParams(avatarParams);
        
        
        factory.avatarIcon = new ImageView(factory.context);
        
        factory.avatarIcon.setImageResource(R.drawable.avtar);
        LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(
            factory.dpToPx(50), factory.dpToPx(50));
        factory.avatarIcon.setLayoutParams(imageParams);
        avatarContainer.addView(factory.avatarIcon);
        
        layout.addView(avatarContainer);
        
        LinearLayout container = new LinearLayout(factory.context);
        
		container.setOrientation(LinearLayout.VERTICAL);
        container.setPadding(factory.dpToPx(1), 0, 0, 0);
        // The text column asks for dpToPx(300) width with weight 0.93. The avatar box and right
        // image have no weight, so LinearLayout gives any leftover width only to this column.
        LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(factory.dpToPx(300), LinearLayout.LayoutParams.WRAP_CONTENT);
        containerParams.weight= (float) 0.93; 
        container.setLayoutParams(containerParams);
        factory.pendingLabel = new TextView(factory.context);
        factory.pendingLabel.setText("Name");
        factory.pendingLabel.setTextColor(Color.parseColor("#474747"));
		factory.pendingLabel.setSingleLine(true);
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        factory.pendingLabel.setLayoutParams(titleParams);
        
        container.addView(factory.pendingLabel);
    
        // The middle line is filled with location below, or hidden when location is "NA".
        factory.tournamentStatusText = new TextView(factory.context);
        
        factory.tournamentStatusText.setText("aaaa");
        factory.tournamentStatusText.setTextColor(Color.parseColor("#000000"));
		factory.tournamentStatusText.setSingleLine(true);
        LinearLayout.LayoutParams ratingParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        factory.tournamentStatusText.setLayoutParams(ratingParams);
        
        container.addView(factory.tournamentStatusText);
       
        factory.pendingText = new TextView(factory.context);
        factory.pendingText.setText("Score");
        factory.pendingText.setTextColor(Color.parseColor("#5A0C0C"));
		factory.pendingText.setSingleLine(true);
        LinearLayout.LayoutParams downloadsParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        factory.pendingText.setLayoutParams(downloadsParams);
        
        container.addView(factory.pendingText);
        
        layout.addView(container);
        factory.trophyIcon = new ImageView(factory.context);
        factory.trophyIcon.setImageResource(R.drawable.avtar);
        LinearLayout.LayoutParams rankIconParams = new LinearLayout.LayoutParams(factory.dpToPx(50), factory.dpToPx(50));
        rankIconParams.gravity = Gravity.RIGHT;
        factory.trophyIcon.setLayoutParams(rankIconParams);
        layout.addView(factory.trophyIcon);
        
        convertView=layout;
        
        // The built views are copied into the shared fields, so the code below fills name, score,
        // avatar and location the same way the other player rows do.
        nameView = factory.pendingLabel;
        scoreView = factory.pendingText;
        avatarView = factory.avatarIcon;
        rankAvatarView = factory.trophyIcon;
       
        subtitleView = factory.tournamentStatusText;
        
        if(!game.location.equals("NA"))
    	   subtitleView.setText(game.location);
	else
		  subtitleView.setVisibility(View.GONE);
  if(!game.imageUrl.equals("NA"))
    this.imageLoader.loadImage(game.imageUrl, avatarView);
  if(!game.winTypeImage.equals("NA")){
	  // loading_image_icon is shown first; displayImage then loads winTypeImage into the same view.
	  rankAvatarView.setImageResource(R.drawable.loading_image_icon);
	  imageLoader.displayImage(game.winTypeImage, rankAvatarView);
  }
  FontHelper.applySecondaryFont(nameView, activity.getAssets());
  FontHelper.applySecondaryFont(scoreView, activity.getAssets());
  // The score line uses the same "Score:" prefix as featured rows, for example "Score:90".
  scoreView.setText("Score:"+game.scoreText);
  
  nameView.setText(game.name);
	        
}else if(game.category.equalsIgnoreCase("updateuser")){

        	   LayoutBuilder factory =  viewFactory;
        	   
        	   // Leaderboard rank rows show the avatar, name, score and rank text, plus a button
        	   // labelled Challenge.
        	   convertView=factory.buildRankRow();
        		ImageView rankImage=factory.rankAvatar;
        	   Button rankButton=factory.rankAddFriendButton;
        	   rankButton.setText("Challenge");
        	   TextView rankName=factory.rowNameLabel;
        	   this.scoreView=factory.rowScoreLabel;
        	   TextView rankScore=factory.rankPositionText;
        	 
        	 
        	  // The player's own row has no button, and a white background.
        	  if(game.friendsKey.equals(session.getPlayer().friendsKey))
        	  {
        		  
        		  rankButton.setVisibility(View.GONE);
        		  convertView.setBackgroundColor(Color.WHITE);
        		  
        		  }
        	   else
        		   rankButton.setVisibility(View.VISIBLE);
        		   
        	   FontHelper.applySecondaryFont(rankName, activity.getAssets());
				FontHelper.applySecondaryFont(scoreView, activity.getAssets());
				
        	   // The row's tag holds a ViewHolder pairing the name view with the button. The
        	   // button's own tag, set below, holds the GameInfo that PlayerRankClickListener
        	   // reads on click.
        	   convertView.setTag(new MoiSearchPlayersAct.ViewHolder(rankName, rankButton));
        	  
        	   // After sending the challenge, the listener removes this item from items, so the
        	   // row disappears when the list redraws.
        	   rankButton.setOnClickListener(new PlayerRankClickListener(this));
        	   rankButton.setTag(game);
        	   if(!game.imageUrl.equals("NA"))
        	   this.imageLoader.loadImage(game.imageUrl, rankImage);
        	   rankName.setText(game.name);
        	   this.scoreView.setText("Score:"+game.scoreText);
        	   // rankText is shown as the rank; a rankText of 12 shows "#12".
        	   rankScore.setText("#"+game.rankText);
        	}else if(game.category.equalsIgnoreCase("search")){

          		  LayoutBuilder factory =  viewFactory;
          	   
          	   // Search rows use the rank row with the rank text hidden. The second line shows
          	   // location instead of a score, and the button keeps whatever text the builder gave
          	   // it.
          	   convertView=factory.buildRankRow();
          		ImageView rankImage=factory.rankAvatar;
          	    actionButton=factory.rankAddFriendButton;
          	   
          	   TextView rankName=factory.rowNameLabel;
          	   TextView rankScore=factory.rankPositionText;
          	   rankScore.setVisibility(View.GONE);
          	   TextView ownerText=factory.rowScoreLabel;
				
				FontHelper.applySecondaryFont(rankName, activity.getAssets());
				   FontHelper.applySecondaryFont(ownerText, activity.getAssets());
           	   convertView.setTag(new MoiSearchPlayersAct.ViewHolder(rankName, actionButton));
          	  
           	   // SearchAddClickListener reads the GameInfo tag set on the next line, removes that
           	   // item from items and passes it to addFriend.
           	   actionButton.setOnClickListener(new SearchAddClickListener(this));
          	   actionButton.setTag(game);
          	   if(!game.imageUrl.equals("NA"))
          	   this.imageLoader.loadImage(game.imageUrl, rankImage);
          	   rankName.setText(game.name);
          	   if(!game.location.equals("NA"))
						ownerText.setText(game.location);
					else
						ownerText.setVisibility(View.GONE);
          	}
          else if(game.category.equalsIgnoreCase("challengelist")){
              // Inside MoiLeaderAccountAct, a challenge list row is laid out and filled like a
              // myfriends row, with no button. Other activities get a rank row with an Invite or
              // Challenge button.
              if(this.activity instanceof MoiLeaderAccountAct){

                  convertView=viewFactory.buildPlayerRow();
          		   this.nameView=viewFactory.playerNameText;
          		  this.scoreView=viewFactory.playerScoreText;
          		   this.avatarView=viewFactory.playerAvatar;
          		   this.extraView=viewFactory.playerStatusText;
          		   this.extraView.setVisibility(View.GONE);
          		   this.rankTextView=viewFactory.playerRankText;
                  this.subtitleView = viewFactory.playerLocationText;
                  FontHelper.applySecondaryFont(this.subtitleView, activity.getAssets());
                  this.scoreView.setVisibility(View.GONE);
          		   this.rankTextView.setVisibility(View.GONE);
          		   FontHelper.applySecondaryFont(this.nameView, activity.getAssets());
					   FontHelper.applySecondaryFont(this.scoreView, activity.getAssets());
                  this.nameView.setText(game.name);
                  this.scoreView.setVisibility(View.GONE);
                  if(!game.location.equals("NA"))
                      this.subtitleView.setText(game.location);
                  else
                      this.subtitleView.setVisibility(View.GONE);
                  if(!game.imageUrl.equals("NA"))
                      this.imageLoader.loadImage(game.imageUrl, avatarView);

              }
              else {
            	  LayoutBuilder factory =  viewFactory;
            	   
            	   convertView=factory.buildRankRow();
            		ImageView rankImage=factory.rankAvatar;
            		 actionButton=factory.rankAddFriendButton;
            	   TextView rankName=factory.rowNameLabel;
            	   this.rankTextView=factory.rankPositionText;
            	   this.rankTextView.setVisibility(View.GONE);
            	   TextView ownerText=factory.rowScoreLabel;
            		
					 FontHelper.applySecondaryFont(rankName, activity.getAssets());
					   FontHelper.applySecondaryFont(ownerText, activity.getAssets());
            	   convertView.setTag(new MoiSearchPlayersAct.ViewHolder(rankName, actionButton));
            	  
            	  // An invite of "invite" (any case) labels the button Invite.
            	  // SearchChallengeClickListener uses the same test to call invitePlayer instead
            	  // of challengePlayer.
            	  if(game.invite.equalsIgnoreCase("invite"))
            		  actionButton.setText("Invite");
            	  else {
                      // For items that are not invites, the button shows only when
                      // GameConfig.isOnline is false. When it is hidden, its listener and tag are
                      // still attached below.
                      if (GameConfig.isOnline) {
                          actionButton.setVisibility(View.GONE);
                      } else {
                          actionButton.setVisibility(View.VISIBLE);
                          actionButton.setText("Challenge");
                      }
            	  }
            	   
            	  // SearchChallengeClickListener removes the item after inviting or challenging,
            	  // so the row drops out on the next redraw.
            	  actionButton.setOnClickListener(new SearchChallengeClickListener(this));
            	  actionButton.setTag(game);
            	   if(!game.imageUrl.equals("NA"))
            	   this.imageLoader.loadImage(game.imageUrl, rankImage);
            	   rankName.setText(game.name);
            	   if(!game.location.equals("NA"))
						ownerText.setText(game.location);
					else
						ownerText.setVisibility(View.GONE);
        	       }
          }

			
			else {
       		   // Any other category gets a player row of its own, showing the name and avatar only.
       		   convertView = viewFactory.buildPlayerRow();
       		   this.nameView = viewFactory.playerNameText;
       		   this.scoreView = viewFactory.playerScoreText;
       		   this.avatarView = viewFactory.playerAvatar;
       		   // Rank, location and status are hidden with GONE, while the score below uses
       		   // INVISIBLE, so the score still takes up its space in the row.
       		   viewFactory.playerRankText.setVisibility(View.GONE);
       		   viewFactory.playerLocationText.setVisibility(View.GONE);
       		   viewFactory.playerStatusText.setVisibility(View.GONE);
       		   // This row reads userName and country rather than name and imageUrl; country is
       		   // passed to loadImage as the image address unless it is "NA".
       		   this.nameView.setText(game.userName);
               this.scoreView.setVisibility(View.INVISIBLE);
               if(!game.country.equals("NA"))
                 this.imageLoader.loadImage(game.country, avatarView);
           }
         }
         
         return convertView;
      }

      /**
       * Clears and refills the same list object instead of swapping the reference, so anyone
       * holding that list sees the new contents. notifyDataSetChanged then redraws the rows.
       */
      public final void replaceItems(ArrayList<GameInfo> items)
      {
    	  this.items.clear();
    	  this.items.addAll(items);
    	  notifyDataSetChanged();
    	  
      }
      
      /**
       * Appending ends a loading phase: applyLoading(false) clears the flag and also triggers the
       * redraw for the added items.
       */
      public final void appendItems(ArrayList<GameInfo> items) {
    	  
    	 this.items.addAll(items);
    	 this.applyLoading(false);
      }
      
      /**
       * The flag changes only through setLoading and appendItems, and both go through
       * applyLoading.
       */
      public final boolean isLoading() {
          return this.loading;
       }

       public final void setLoading(boolean loading) {
          this.applyLoading(loading);
       }

       /**
        * Every call redraws the list, even when the flag keeps its previous value.
        */
       private void applyLoading(boolean loading) {
          this.loading = loading;
          notifyDataSetChanged();
       }
	
}
