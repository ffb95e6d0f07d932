/*
 * Wraps a caller's result listener so library code can pass results on and create a result object
 * of the type the caller expects. getResultObj finds that type from the listener class's generic
 * interface and falls back to plain ResultInfo.
 */
package com.gartelin.sharebase;

import com.gartelin.sharebase.model.ResultInfo;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class ResultListenerWrapper implements IResultListener {
    public IResultListener listener;

    public ResultListenerWrapper(IResultListener listener) {
        this.listener = listener;
    }

    /**
     * A null listener gives null, so callers must check; an existing wrapper is returned as is
     * rather than wrapped again.
     */
    public static ResultListenerWrapper create(IResultListener listener) {
        if (listener == null) {
            return null;
        }
        if (listener instanceof ResultListenerWrapper) {
            return (ResultListenerWrapper) listener;
        }
        return new ResultListenerWrapper(listener);
    }

    @Override
    public void result(ResultInfo info) {
        if (listener != null) {
            listener.result(info);
        }
    }

    //创建一个泛型的对象出来
    public <T extends ResultInfo> T getResultObj() {
        T resultObj = null;
        if (listener != null) {
            // Only interfaces the listener's own class declares are read. For an anonymous
            // IResultListener<QQUserInfo> the type's text starts with the interface name, so a
            // QQUserInfo is built; a lambda, or a class inheriting the interface from a
            // superclass, yields no match.
            Type[] genericInterfaces = listener.getClass().getGenericInterfaces();
            if (genericInterfaces != null) {
                try {
                    if (genericInterfaces != null && genericInterfaces.length > 0) {
                        for (Type genericInterface : genericInterfaces) {
                            if (!(genericInterface instanceof ParameterizedType)) {
                                continue;
                            }
                            ParameterizedType parameterizedType = (ParameterizedType) genericInterface;
                            if (parameterizedType.toString().startsWith(IResultListener.class.getName())) {
                                Type[] actualTypeArguments = parameterizedType.getActualTypeArguments();
                                if (actualTypeArguments != null && actualTypeArguments.length > 0) {
                                    // A type argument that is not a plain class, or one without an
                                    // accessible no-arg constructor, throws and is caught, leaving
                                    // the fallback.
                                    resultObj = (T) ((Class) actualTypeArguments[0]).newInstance();
                                    break;
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        if (resultObj == null) {
            resultObj = (T) new ResultInfo();
        }
        return resultObj;
    }
}
