/*
 * Records one activity cycle as a greenDAO entity: a cycle id, start, suspend and stop flags and
 * times, totals for time, distance and speed, save and upload flags, and a lazily loaded list of
 * LocEntity rows tied to this cycle by its id. The scalar fields are filled through the full
 * constructor or the setters and are never checked or derived here. The location list and the
 * delete, refresh and update calls only work after __setDaoSession has attached a DaoSession. That
 * session supplies the LocEntityDao used for the relation and the CycleEntityDao used for the
 * entity's own operations. If no session is attached, those calls throw DaoException, except that
 * a list already cached is still returned.
 */
package com.altetro.moyou.bean.beanDao;

import com.altetro.moyou.gen.CycleEntityDao;
import com.altetro.moyou.gen.DaoSession;
import com.altetro.moyou.gen.LocEntityDao;

import java.util.List;

import org.greenrobot.greendao.DaoException;

public class CycleEntity {
    /**
     * The id is a boxed Long so it can hold null. getLocEntities passes this value to select the
     * cycle's location rows, so it must be set before the list is first read.
     */
    private Long id;
    /**
     * 唯一的周期id
     */
    private String cycleId;

    /**
     * 是否是第一次定位
     */
    private boolean isFirstLoc;

    /**
     * 第一次定位的时间（毫秒）
     */
    private long fistLocTime;

    /**
     * 开始计时是否开始
     */
    private boolean isStart;

    /**
     * This flag is stored separately from isStart; nothing in this class links the two, so callers
     * must set each one themselves.
     */
    private boolean isActivityStart;

    /**
     * 暂停时的时间
     */
    private long suspendLocTime;

    /**
     * 中止时的时间
     */
    private long stopLocTime;

    /**
     * 运动的总时间，单位毫秒
     */
    private long totalTime;


    /**
     * 是否暂停
     */
    private boolean isSuspend;

    /**
     * 是否中止
     */
    private boolean isStop;

    /**
     * This field is public, unlike the others, so code can read or write it directly as well as
     * through getTotalDistance and setTotalDistance.
     */
    public double totalDistance;

    /**
     * Both speeds are stored exactly as given; this class never compares, recomputes or averages
     * them.
     */
    private double maxSpeed;

    /**
     * 平均速度
     */
    private double avSpeed;
    /**
     * 是否保存数据
     */
    private boolean issave;
    /**
     * 标识是否上传成功
     */
    private boolean isSuccess;

    /**
     * 定位点集合
     */
    private List<LocEntity> locEntities;

    /**
     * The full constructor sets every stored scalar field in declaration order. locEntities is not
     * a parameter, so it starts null and is queried on the first getLocEntities call, and no
     * session is attached yet.
     */
    public CycleEntity(Long id, String cycleId, boolean isFirstLoc,
            long fistLocTime, boolean isStart, boolean isActivityStart,
            long suspendLocTime, long stopLocTime, long totalTime,
            boolean isSuspend, boolean isStop, double totalDistance,
            double maxSpeed, double avSpeed, boolean issave, boolean isSuccess) {
        this.id = id;
        this.cycleId = cycleId;
        this.isFirstLoc = isFirstLoc;
        this.fistLocTime = fistLocTime;
        this.isStart = isStart;
        this.isActivityStart = isActivityStart;
        this.suspendLocTime = suspendLocTime;
        this.stopLocTime = stopLocTime;
        this.totalTime = totalTime;
        this.isSuspend = isSuspend;
        this.isStop = isStop;
        this.totalDistance = totalDistance;
        this.maxSpeed = maxSpeed;
        this.avSpeed = avSpeed;
        this.issave = issave;
        this.isSuccess = isSuccess;
    }

    /**
     * The no-argument constructor leaves every field at its default: null id and cycleId, false
     * flags, zero times and totals, and no DaoSession.
     */
    public CycleEntity() {

    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCycleId() {
        return this.cycleId;
    }

    public void setCycleId(String cycleId) {
        this.cycleId = cycleId;
    }


    public boolean getIsFirstLoc() {
        return this.isFirstLoc;
    }

    public void setIsFirstLoc(boolean isFirstLoc) {
        this.isFirstLoc = isFirstLoc;
    }

    public long getFistLocTime() {
        return this.fistLocTime;
    }

    public void setFistLocTime(long fistLocTime) {
        this.fistLocTime = fistLocTime;
    }

    public boolean getIsStart() {
        return this.isStart;
    }

    public void setIsStart(boolean isStart) {
        this.isStart = isStart;
    }

    public boolean getIsActivityStart() {
        return this.isActivityStart;
    }

    public void setIsActivityStart(boolean isActivityStart) {
        this.isActivityStart = isActivityStart;
    }

    public long getSuspendLocTime() {
        return this.suspendLocTime;
    }

    public void setSuspendLocTime(long suspendLocTime) {
        this.suspendLocTime = suspendLocTime;
    }

    public long getStopLocTime() {
        return this.stopLocTime;
    }

    public void setStopLocTime(long stopLocTime) {
        this.stopLocTime = stopLocTime;
    }

    public long getTotalTime() {
        return this.totalTime;
    }

    public void setTotalTime(long totalTime) {
        this.totalTime = totalTime;
    }

    public boolean getIsSuspend() {
        return this.isSuspend;
    }

    public void setIsSuspend(boolean isSuspend) {
        this.isSuspend = isSuspend;
    }

    public boolean getIsStop() {
        return this.isStop;
    }

    public void setIsStop(boolean isStop) {
        this.isStop = isStop;
    }

    public double getTotalDistance() {
        return this.totalDistance;
    }

    public void setTotalDistance(double totalDistance) {
        this.totalDistance = totalDistance;
    }

    public double getMaxSpeed() {
        return this.maxSpeed;
    }

    public void setMaxSpeed(double maxSpeed) {
        this.maxSpeed = maxSpeed;
    }

    public double getAvSpeed() {
        return this.avSpeed;
    }

    public void setAvSpeed(double avSpeed) {
        this.avSpeed = avSpeed;
    }

    public boolean getIssave() {
        return this.issave;
    }

    public void setIssave(boolean issave) {
        this.issave = issave;
    }

    public boolean getIsSuccess() {
        return this.isSuccess;
    }

    public void setIsSuccess(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }


    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public List<LocEntity> getLocEntities() {
        // The query only runs when nothing is cached; a cached list, even an empty one, is
        // returned as it is until resetLocEntities clears it.
        if (locEntities == null) {
            // The session is copied into a local so that the null check and the DAO lookup below
            // use the same reference.
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            LocEntityDao targetDao = daoSession.getLocEntityDao();
            // The query runs outside the lock, so two threads reading at the same time may both
            // query; whichever assigns first wins, and the other result is dropped.
            List<LocEntity> locEntitiesNew = targetDao._queryCycleEntity_LocEntities(id);
            synchronized (this) {
                // The list is checked again under the lock, so a list another thread stored in the
                // meantime is kept and not overwritten.
                if (locEntities == null) {
                    locEntities = locEntitiesNew;
                }
            }
        }
        return locEntities;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetLocEntities() {
        // Setting the list back to null is what makes the next getLocEntities run a fresh query;
        // this method locks the same object the getter uses for its assignment.
        locEntities = null;
    }

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient CycleEntityDao myDao;

    /**
     * Convenient call for {@link AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        // myDao is only set by __setDaoSession, so a new or detached entity fails here with
        // DaoException instead of a null reference.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /**
     * Convenient call for {@link AbstractDao#refresh(Object)}.
     * Entity must attached to an entity context.
     */
    public void refresh() {
        // This is the same attachment check as delete; once attached, refresh reloads this
        // object's fields through the entity's DAO.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

    /**
     * Convenient call for {@link AbstractDao#update(Object)}.
     * Entity must attached to an entity context.
     */
    public void update() {
        // This is the same attachment check again; once attached, update writes the current field
        // values through the entity's DAO.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        // Passing null detaches the entity, after which delete, refresh, update and any uncached
        // getLocEntities call throw DaoException.
        this.daoSession = daoSession;
        // The entity's own DAO is taken from the same session, so both references always point to
        // one context.
        myDao = daoSession != null ? daoSession.getCycleEntityDao() : null;
    }
}
