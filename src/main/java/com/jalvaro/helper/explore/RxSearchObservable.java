/*
 * Turns an EditText into a stream of query strings. Every text change emits the whole current
 * text. Pressing the keyboard's search key, or Enter on a done action, emits it again. The subject
 * is hot, so a subscriber sees only values emitted after it subscribes.
 */
package com.jalvaro.helper.explore;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

public class RxSearchObservable {
	
	public static Observable<String> fromView(EditText editText) {
		
		final PublishSubject<String> subject = PublishSubject.create();
		
		editText.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				subject.onNext(s.toString());
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
			
			}
		});
		
		// This sets the view's single editor action listener and replaces any earlier one, whereas
		// the text watcher above is added alongside existing watchers.
		editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				
				// After this check a null event can remain only with the search action, so
				// event.getKeyCode below is reached only with a non-null event.
				if (event == null && actionId != EditorInfo.IME_ACTION_SEARCH) {
					return false;
				}
				
				if (actionId == EditorInfo.IME_ACTION_SEARCH || (actionId == EditorInfo.IME_ACTION_DONE &&
						event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
					
					subject.onNext(v.getText().toString());
					
					return true;
				}
				
				return false;
			}
		});
		
		return subject;
	}
}
