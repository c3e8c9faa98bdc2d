/*
 * Static helpers for random numbers, time arithmetic and formatting, ID and name text, and
 * scheduling broadcasts to TimerExpiredReceiver through AlarmManager. setAlarm, setAlarmFalHakki
 * and resetAlarm all use the trigger time truncated to int as the PendingIntent request code, so
 * an alarm can later be cancelled from its time alone. setTime produces such trigger times from a
 * base time plus minutes.
 */
package app.fal;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.format.DateFormat;

import com.bravitor.falname.Utils.TimerExpiredReceiver;

import java.util.Calendar;
import java.util.Locale;
import java.util.Random;
import java.util.concurrent.TimeUnit;

public class AppUtils
{
    /**
     * Fisher-Yates shuffle in place: walking from the end, position i swaps with a random index in
     * 0..i, so the caller's array is changed and also returned; at i = 0 element 0 swaps with
     * itself.
     */
    public static int[] shuffleArray(int[] array)
    {
        java.util.Random rng = new java.util.Random();
        for (int i = array.length - 1; i >= 0; i--)
        {
            int randomIndex = rng.nextInt(i + 1);
            int temp = array[randomIndex];
            array[randomIndex] = array[i];
            array[i] = temp;
        }
        return array;
    }

    /**
     * True when day is a multiple of mod, e.g. 14 and 7 give true, 15 and 7 false; a mod of 0
     * throws ArithmeticException.
     */
    public static boolean getMod(int day, int mod)
    {
        return day % mod == 0;
    }

    public static int getRand(int min, int max)
    {
        // The bound is the range size, so min 3 and max 5 give 3, 4 or 5 inclusive; max below min
        // makes the bound zero or negative and nextInt throws IllegalArgumentException.
        int randomNum = new Random().nextInt((max - min) + 1) + min;
        return randomNum;
    }

    public static int getHour(long date)
    {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(date);
        int hour = cal.get(Calendar.HOUR_OF_DAY);
        int minute = cal.get(Calendar.MINUTE);
        int second = cal.get(Calendar.SECOND);
        return hour;
    }

    public static String getDate(long date)
    {
        // Locale.ENGLISH keeps the digits ASCII, but the time zone is the device default, so one
        // instant can give different days in different zones.
        Calendar cal = Calendar.getInstance(Locale.ENGLISH);
        cal.setTimeInMillis(date);
        String dateString = DateFormat.format("yyyy-MM-dd", cal).toString();
        return dateString;
    }

    public static void setAlarm(Context mContext, Long alarmTime, String fal_id)
    {
        AlarmManager am = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);

        Intent intent = new Intent(mContext, TimerExpiredReceiver.class);
        intent.putExtra("fal_id", fal_id);
        // The request code is the low 32 bits of the trigger time in milliseconds; resetAlarm
        // rebuilds the same code to cancel this alarm.
        PendingIntent alarmIntent = PendingIntent.getBroadcast(mContext, alarmTime.intValue(), intent, PendingIntent.FLAG_ONE_SHOT);

        AlarmManager.AlarmClockInfo ac = new AlarmManager.AlarmClockInfo(alarmTime, alarmIntent);
        am.setAlarmClock(ac, alarmIntent);
    }

    /**
     * Cancels the alarm set for alarmTime and schedules one at alarmTime1. The cancel intent
     * carries no fal_id yet still matches, because PendingIntent matching ignores extras and uses
     * the request code, the component and the flags, here the same as setAlarm's.
     */
    public static void resetAlarm(Context mContext, Long alarmTime, Long alarmTime1, String fal_id)
    {
        Intent intent1 = new Intent(mContext, TimerExpiredReceiver.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext, alarmTime.intValue(), intent1, PendingIntent.FLAG_ONE_SHOT);
        AlarmManager alarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(pendingIntent);

        // The replacement is built like setAlarm's, with alarmTime1 as both request code and
        // trigger time, so a later resetAlarm must pass alarmTime1 first to cancel it.
        AlarmManager am = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(mContext, TimerExpiredReceiver.class);
        intent.putExtra("fal_id", fal_id);
        PendingIntent alarmIntent = PendingIntent.getBroadcast(mContext, alarmTime1.intValue(), intent, PendingIntent.FLAG_ONE_SHOT);

        AlarmManager.AlarmClockInfo ac = new AlarmManager.AlarmClockInfo(alarmTime1, alarmIntent);
        am.setAlarmClock(ac, alarmIntent);


    }

    public static String safeFalId(String fal_id)
    {
        // Removes every underscore and hyphen, then uppercases with the default locale, e.g.
        // "ab_c-1" becomes "ABC1"; a null fal_id throws NullPointerException.
        String falIdSafe = fal_id.replaceAll("[_-]", "");
        return falIdSafe.toUpperCase();
    }

    public static Long setTime(Long time, int min)
    {
        long minutes = min;

        // Minutes become milliseconds and are added, so min 5 adds 300000; a negative min moves
        // the time earlier, and a null time throws on unboxing.
        Long minutesInMilli = TimeUnit.MINUTES.toMillis(minutes);

        return time + minutesInMilli;
    }

    public static void setAlarmFalHakki(Context mContext, Long alarmTime)
    {
        AlarmManager am = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);

        Intent intent = new Intent(mContext, TimerExpiredReceiver.class);
        intent.putExtra("fal_hakki", true);
        PendingIntent alarmIntent = PendingIntent.getBroadcast(mContext, alarmTime.intValue(), intent, PendingIntent.FLAG_ONE_SHOT);

        AlarmManager.AlarmClockInfo ac = new AlarmManager.AlarmClockInfo(alarmTime, alarmIntent);
        am.setAlarmClock(ac, alarmIntent);
    }


    public static String nameShortener(String sFull)
	{
	
	    String sFullToUse = sFull;
		// Splits on single spaces; the first word is kept whole and words two to four become an
		// uppercase initial and a dot, e.g. "ali veli can" gives "ali V. C.", so each of those
		// words must be non-empty for charAt(0).
		String[] names= sFullToUse.split(" ");
	    int len = names.length;
	
		switch (len)
		{
		   case 1: sFullToUse = names[0];
				   break;
		   case 2: sFullToUse = names[0] + " " +  (Character.toUpperCase(names[1].charAt(0)) + ".");
		       	   break;
		   case 3: sFullToUse = names[0] + " " + (Character.toUpperCase(names[1].charAt(0)) +  ". " + (Character.toUpperCase(names[2].charAt(0)) + "."));
		   	   	   break;
		   case 4: sFullToUse = names[0] + " " + (Character.toUpperCase(names[1].charAt(0)) +  ". " + (Character.toUpperCase(names[2].charAt(0)) + ". " + (Character.toUpperCase(names[3].charAt(0)) + ".")));
		   	       break;
		}
    	// An empty string splits to one empty word and returns empty; five or more words match no
    	// case and come back unchanged.
    	return sFullToUse;
	}

}
