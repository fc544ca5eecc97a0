/*
 * Plays a video bundled as a raw resource, named by the "VedioName" intent extra. When playback
 * finishes, it sets result code 0x0000063A, the value slamdunk checks in onActivityResult, and
 * finishes through the static mMoviePlayerActivity reference. onPause saves the playback position,
 * and onPrepared seeks back to it before starting.
 */
package com.alrara.basketball;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.MediaController;
import android.widget.VideoView;

import com.alrara.basketball.qh360.R;

public class MoviePlayerActivity extends Activity {

    private VideoView mVideoView;

    static MoviePlayerActivity mMoviePlayerActivity = null;
    int m_position=0;
    MediaController mController;
    MediaController mMediaco;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_movieactivity);
		mMoviePlayerActivity = this;
		mVideoView = findViewById(R.id.video1);
		String vedioName = getIntent().getStringExtra("VedioName");
		playVedio(vedioName);
    }
    
    private void playVedio(String vedioName) {
		String tmpName = vedioName.substring(0, vedioName.lastIndexOf("."));
    	Uri uri = Uri.parse(String.format("android.resource://%s/raw/%s", getPackageName(),tmpName));
    	mVideoView.setVideoURI(uri);
    	mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
    		@Override
    		public void onPrepared(MediaPlayer arg0) {
    			if(m_position>0){
    				mVideoView.seekTo(m_position);
    				m_position=0;
    				// The saved position is used once and reset to 0, and the thread then sleeps
    				// one second before start is called.
    				SystemClock.sleep(1000);
    			}
    			mVideoView.start();
    			Log.v("crazy", "onPrepared:");
    			}
    	 });
    	
   		mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
   			 
			@Override
			public void onCompletion(MediaPlayer mp) {
				Intent data = new Intent(); 
				setResult(0x0000063A, data); 
				mMoviePlayerActivity.finish();
				Log.v("crazy", "onCompletion:");
				}

		    });
    }
    
    @Override
	protected void onDestroy() {
		super.onDestroy();
	}    

    @Override
    protected void onPause() {
		super.onPause();
		if(mVideoView!=null){
			m_position=mVideoView.getCurrentPosition();
			// Positions above 10 ms are moved back by 10 ms, so 5000 is saved as 4990.
			if(m_position>10)
				m_position-=10;
			mVideoView.pause();
		}
    }
    
    @Override
    protected void onResume() {
    	super.onResume();
    }

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) { 
		// The back key returns false without reaching super.onKeyDown.
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}
}
