/*
 * Creates and holds one greenDAO DAO per entity type (GreenAddress, GreenGoods, GreenGoodsUser,
 * GreenUser) over one Database. For each type, the constructor clones the shared DaoConfig, sets
 * up its identity scope with the given type, builds the DAO bound to this session and registers it
 * under the entity class. clear() empties the four identity scopes, and the getters return the
 * same DAO instances for the whole life of the session.
 */
package com.syrario.distribution.greendao;

import com.syrario.distribution.Datas.GreenAddress;
import com.syrario.distribution.Datas.GreenGoods;
import com.syrario.distribution.Datas.GreenGoodsUser;
import com.syrario.distribution.Datas.GreenUser;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Master of DAO: knows all DAOs.
*/
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig greenAddressDaoConfig;
    private final DaoConfig greenGoodsDaoConfig;
    private final DaoConfig greenGoodsUserDaoConfig;
    private final DaoConfig greenUserDaoConfig;

    private final GreenAddressDao greenAddressDao;
    private final GreenGoodsDao greenGoodsDao;
    private final GreenGoodsUserDao greenGoodsUserDao;
    private final GreenUserDao greenUserDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning gives this session its own identity scope and leaves the shared config in the
        // map unchanged. The map must hold an entry for each of the four DAO classes, or get
        // returns null and clone throws NullPointerException.
        greenAddressDaoConfig = daoConfigMap.get(GreenAddressDao.class).clone();
        greenAddressDaoConfig.initIdentityScope(type);

        greenGoodsDaoConfig = daoConfigMap.get(GreenGoodsDao.class).clone();
        greenGoodsDaoConfig.initIdentityScope(type);

        greenGoodsUserDaoConfig = daoConfigMap.get(GreenGoodsUserDao.class).clone();
        greenGoodsUserDaoConfig.initIdentityScope(type);

        greenUserDaoConfig = daoConfigMap.get(GreenUserDao.class).clone();
        greenUserDaoConfig.initIdentityScope(type);

        // The DAOs are built only after their configs are set up, and passing this links each DAO
        // to the session.
        greenAddressDao = new GreenAddressDao(greenAddressDaoConfig, this);
        greenGoodsDao = new GreenGoodsDao(greenGoodsDaoConfig, this);
        greenGoodsUserDao = new GreenGoodsUserDao(greenGoodsUserDaoConfig, this);
        greenUserDao = new GreenUserDao(greenUserDaoConfig, this);

        // Registering each DAO under its entity class lets the generic AbstractDaoSession methods,
        // such as insert or load, find the right DAO for an entity object.
        registerDao(GreenAddress.class, greenAddressDao);
        registerDao(GreenGoods.class, greenGoodsDao);
        registerDao(GreenGoodsUser.class, greenGoodsUserDao);
        registerDao(GreenUser.class, greenUserDao);
    }
    
    /**
     * Drops the cached entity objects only and leaves database rows alone, so later loads build
     * fresh objects from the database.
     */
    public void clear() {
        greenAddressDaoConfig.clearIdentityScope();
        greenGoodsDaoConfig.clearIdentityScope();
        greenGoodsUserDaoConfig.clearIdentityScope();
        greenUserDaoConfig.clearIdentityScope();
    }

    public GreenAddressDao getGreenAddressDao() {
        return greenAddressDao;
    }

    public GreenGoodsDao getGreenGoodsDao() {
        return greenGoodsDao;
    }

    public GreenGoodsUserDao getGreenGoodsUserDao() {
        return greenGoodsUserDao;
    }

    public GreenUserDao getGreenUserDao() {
        return greenUserDao;
    }

}
