/*
 * Tracks a byte state with deferred changes. setTempState only records a target, and the next run
 * call switches to it, remembers the previous state and calls initState. setState does the same at
 * once. All three fields start at 0, so a first request for state 0 triggers no initState.
 */
package belsavia.base;

/** 状态类 */
public abstract class BaseState
{
	/** 现在的状态编号 */
	private byte currentState;
	/** 上一个状态编号 */
	private byte lastState;
	/** 将要转变成的状态编号 */
	private byte tempState;
	public BaseState()
	{
		currentState=0;
		tempState=0;
		lastState=0;
	}
	public void run()
	{
		/** 判断现在状态和将要转变成的状态是否一致 */
		if(currentState!=tempState)
		{
			/** 当状态改变的时候，在调用初始化函数之前，
			 * 将现在的状态保存到lastState变量中去，便于以后获得这个状态编号 */
			lastState=currentState;
			/** 由于这个状态是将要切换到的状态，而tempState本身也是状态
			 * 故应当将tempState这个状态编号复制给currentState */
			currentState=tempState;
			initState(currentState);
		}
	}
	protected abstract void initState(byte state);
	public void setState(byte state)
	{
		if(currentState!=state)
		{
			/** 当状态改变的时候，在调用初始化函数之前，
			 * 将现在的状态保存到lastState变量中去，便于以后获得这个状态编号 */
			lastState=currentState;
			/** 立即切换到新状态，并同步tempState */
			currentState=state;
			tempState=currentState;
			initState(currentState);
		}
	}
	public void setTempState(byte state)
	{
		if(tempState!=state)
		{
			tempState=state;
		}
	}
	/** 获取现在状态的编号 */
	public byte getState()
	{
		return currentState;
	}
	/** 获取上一个状态的编号 */	
	public byte getLastState()
	{
		return lastState;
	}
}
