/*
 * Keeps saved progress as one text record, record 1 of the "progress" store, which save overwrites
 * once it exists. load returns that record as a string, or null when the store is empty or any
 * store call fails.
 */
import javax.microedition.rms.RecordStore;

// Tien trinh da luu: mot ban ghi trong RecordStore "progress".
public class d
{
	// null: chua luu.
	public String load()
	{
		try
		{
			RecordStore s = RecordStore.openRecordStore("progress", true);
			return s.getNumRecords() > 0 ? new String(s.getRecord(1)) : null;
		}
		catch(Exception e) { return null; }
	}
	// Luu theo dang startApp() doc.
	public void save(GunBound m)
	{
		int v[] = { m.level, m.gold, m.bodyItem[0], m.canhItem[0], m.animalItem[0], m.bodyItem[2], m.canhItem[2],
			m.animalItem[2], m.bodyItem[4], m.canhItem[4], m.animalItem[4], m.perBullet[0], m.perBullet[2], m.perBullet[4] };
		String r = "" + v[0];
		// Level comes first with no letter, then the letters a to m each come before one value;
		// for example, level 1, gold 0 and bodyItem[0] -1 begin the string as "1a0b-1".
		for( int i = 1; i < v.length; i++) r += (char)('a' + i - 1) + "" + v[i];
		byte x[] = r.getBytes();
		try
		{
			RecordStore s = RecordStore.openRecordStore("progress", true);
			if( s.getNumRecords() > 0) s.setRecord(1, x, 0, x.length);
			else s.addRecord(x, 0, x.length);
			s.closeRecordStore();
		}
		catch(Exception e) {}
	}
}
